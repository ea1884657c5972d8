// Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor: keeps a cache folder under a size limit.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class LeastRecentlyUsedCacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    long getMaxBytes() {
        return maxBytes;
    }

    // Deletes whole streams, least recently used first (span lastModified), until the committed
    // spans fit in maxBytes. The stream just committed (newestHash) goes last on ties.
    void evict(SimpleCache cache, final String newestHash) {
        List<Stream> streams = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, List<File>> entry : cache.getStreams().entrySet()) {
            Stream stream = new Stream(entry.getKey(), entry.getValue());
            streams.add(stream);
            total += stream.size;
        }
        Collections.sort(streams, new Comparator<Stream>() {
            @Override
            public int compare(Stream a, Stream b) {
                if (a.lastUsed != b.lastUsed) {
                    return a.lastUsed < b.lastUsed ? -1 : 1;
                }
                return Boolean.compare(a.hash.equals(newestHash), b.hash.equals(newestHash));
            }
        });
        for (Stream stream : streams) {
            if (total <= maxBytes) {
                break;
            }
            SimpleCache.deleteFiles(stream.spans);
            total -= stream.size;
        }
    }

    private static final class Stream {
        final String hash;
        final List<File> spans;
        long size;
        long lastUsed;

        Stream(String hash, List<File> spans) {
            this.hash = hash;
            this.spans = spans;
            for (File span : spans) {
                size += span.length();
                lastUsed = Math.max(lastUsed, span.lastModified());
            }
        }
    }
}
