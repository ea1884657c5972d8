/*
 * Keeps the cache under maxBytes by deleting whole stream folders, oldest first; ExoPlayer's
 * evictor removes single spans instead, as each is added.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor: keeps a SimpleCache folder within a
 * size by deleting whole streams, the least recently used first.
 */
public final class LeastRecentlyUsedCacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    long getMaxBytes() {
        return maxBytes;
    }

    void evict(File dir) {
        File[] streams = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return !name.endsWith(".tmp");
            }
        });
        if (streams == null) {
            return;
        }
        Arrays.sort(streams, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File stream : streams) {
            total += size(stream);
        }
        for (int i = 0; total > maxBytes && i < streams.length; i++) {
            total -= size(streams[i]);
            SimpleCache.delete(streams[i]);
        }
    }

    private static long size(File stream) {
        long size = 0;
        File[] spans = stream.listFiles();
        for (File span : spans == null ? new File[0] : spans) {
            size += span.length();
        }
        return size;
    }
}
