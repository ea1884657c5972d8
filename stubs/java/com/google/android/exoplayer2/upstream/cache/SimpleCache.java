package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2's SimpleCache: a folder with one subfolder per cached stream, named
 * from the stream's key and holding its span files in order. A stream is written into a
 * temporary folder and renamed into place once complete, so readers see whole streams only. As in
 * the library, only one instance may use a folder; a second one throws.
 */
public final class SimpleCache {

    /**
     * There is no release(), so a folder stays claimed for the life of the process; ExoPlayer's
     * SimpleCache frees it on release().
     */
    private static final Set<File> lockedDirs = Collections.synchronizedSet(new HashSet<File>());

    private final File dir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File dir, LeastRecentlyUsedCacheEvictor evictor) {
        if (!lockedDirs.add(dir.getAbsoluteFile())) {
            throw new IllegalStateException("Another SimpleCache instance uses the folder: " + dir);
        }
        this.dir = dir;
        this.evictor = evictor;
        dir.mkdirs();
    }

    /** The span files of the cached stream for key in order, or null when it is not cached. */
    File[] getSpans(String key) {
        File[] spans = streamDir(key).listFiles();
        if (spans == null || spans.length == 0) {
            return null;
        }
        Arrays.sort(spans);
        return spans;
    }

    void touch(String key) {
        streamDir(key).setLastModified(System.currentTimeMillis());
    }

    long getMaxBytes() {
        return evictor.getMaxBytes();
    }

    /** A new folder for one writer of key. */
    File startWrite(String key) throws IOException {
        File folder = new File(dir, streamDir(key).getName() + "." + System.nanoTime() + ".tmp");
        if (!folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return folder;
    }

    /** Makes the written folder the cached stream for key, unless one is there already. */
    void commit(String key, File folder) {
        if (!folder.renameTo(streamDir(key))) {
            delete(folder);
        }
        touch(key);
        evictor.evict(dir);
    }

    static void delete(File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        folder.delete();
    }

    private File streamDir(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
