// Stand-in for ExoPlayer 2's SimpleCache: a folder of cached streams whose state lives on disk only.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * A committed stream is a set of span files named <hash>.<index>.<count>.span, where hash is the
 * SHA-1 of the key (the uri string). It is visible only when all count spans are present.
 * Writers use temporary files named <hash>.<index>.<writeId>.tmp and rename them on commit.
 * Any number of instances may share a folder.
 */
public final class SimpleCache {

    private static final String SPAN_SUFFIX = ".span";
    private static final String TEMP_SUFFIX = ".tmp";

    // Guards changes made by every instance in this process.
    private static final Object LOCK = new Object();

    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    // The most a committed stream may take; larger streams are not cached.
    long getMaxBytes() {
        return evictor.getMaxBytes();
    }

    // The span files of the complete stream for key in order, or null when it is not cached.
    List<File> getCachedSpans(String key) {
        synchronized (LOCK) {
            Map<Integer, File[]> byCount = new HashMap<>();
            for (File file : listSpanFiles(hash(key))) {
                int[] indexAndCount = parseSpanName(file.getName());
                File[] spans = byCount.get(indexAndCount[1]);
                if (spans == null) {
                    spans = new File[indexAndCount[1]];
                    byCount.put(indexAndCount[1], spans);
                }
                if (indexAndCount[0] < spans.length) {
                    spans[indexAndCount[0]] = file;
                }
            }
            for (File[] spans : byCount.values()) {
                boolean complete = true;
                for (File span : spans) {
                    complete &= span != null;
                }
                if (complete) {
                    List<File> result = new ArrayList<>();
                    for (File span : spans) {
                        result.add(span);
                    }
                    return result;
                }
            }
            return null;
        }
    }

    // Marks the stream for key as just used.
    void touch(String key) {
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            for (File file : listSpanFiles(hash(key))) {
                file.setLastModified(now);
            }
        }
    }

    // A new temporary span file for one writer of key.
    File createTempSpan(String key, String writeId, int index) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create cache folder " + dir);
        }
        return new File(dir, hash(key) + "." + index + "." + writeId + TEMP_SUFFIX);
    }

    // Makes the temporary spans the cached stream for key, then evicts.
    // Returns false (and deletes them) when the stream was already cached.
    boolean commit(String key, List<File> tempSpans) throws IOException {
        synchronized (LOCK) {
            if (getCachedSpans(key) != null) {
                deleteFiles(tempSpans);
                return false;
            }
            String hash = hash(key);
            // Left-overs of an incomplete copy would mix with the new one.
            deleteFiles(listSpanFiles(hash));
            int count = tempSpans.size();
            List<File> committed = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                File target = new File(dir, hash + "." + i + "." + count + SPAN_SUFFIX);
                if (!tempSpans.get(i).renameTo(target)) {
                    deleteFiles(committed);
                    deleteFiles(tempSpans);
                    throw new IOException("Cannot commit " + target);
                }
                committed.add(target);
            }
            touch(key);
            evictor.evict(this, hash);
            return true;
        }
    }

    // Committed span files grouped by the hash of their key.
    Map<String, List<File>> getStreams() {
        synchronized (LOCK) {
            Map<String, List<File>> streams = new HashMap<>();
            File[] files = dir.listFiles();
            if (files == null) {
                return streams;
            }
            for (File file : files) {
                String name = file.getName();
                if (parseSpanName(name) == null) {
                    continue;
                }
                String hash = name.substring(0, name.indexOf('.'));
                List<File> spans = streams.get(hash);
                if (spans == null) {
                    spans = new ArrayList<>();
                    streams.put(hash, spans);
                }
                spans.add(file);
            }
            return streams;
        }
    }

    static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    private List<File> listSpanFiles(String hash) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(hash + ".") && parseSpanName(name) != null) {
                result.add(file);
            }
        }
        return result;
    }

    // {index, count} from a committed span name, or null for any other file.
    private static int[] parseSpanName(String name) {
        if (!name.endsWith(SPAN_SUFFIX)) {
            return null;
        }
        String[] parts = name.substring(0, name.length() - SPAN_SUFFIX.length()).split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            int index = Integer.parseInt(parts[1]);
            int count = Integer.parseInt(parts[2]);
            return index >= 0 && count > 0 ? new int[] {index, count} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
