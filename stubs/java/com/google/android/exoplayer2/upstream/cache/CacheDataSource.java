package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2's CacheDataSource: reads a stream from the SimpleCache when it holds
 * it, and otherwise from upstream while writing it into the cache.
 */
public final class CacheDataSource implements DataSource {

    /** Accepted; nothing here locks a stream, so there is nothing to wait for. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** A cached stream that cannot be opened is read from upstream instead. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    /** Listener for cache events; the stand-in reports none. */
    public interface EventListener {
    }

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadDataSource;
    private final CacheDataSink cacheWriteDataSink;
    private final int flags;
    private File[] spans;
    private int spanIndex;
    private boolean upstreamEnded;

    /**
     * eventListener is ignored here; ExoPlayer's CacheDataSource reports cached reads and ignored
     * caches to it.
     */
    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadDataSource,
            CacheDataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Reading always starts at byte 0 whatever dataSpec.position says, unlike ExoPlayer, which
        // starts at that position.
        String key = dataSpec.uri.toString();
        spans = cache.getSpans(key);
        upstreamEnded = false;
        if (spans != null) {
            try {
                cache.touch(key);
                spanIndex = 0;
                cacheReadDataSource.open(new DataSpec(Uri.fromFile(spans[0])));
                long length = 0;
                for (File span : spans) {
                    length += span.length();
                }
                return length;
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                    throw e;
                }
                spans = null;
            }
        }
        long length = upstream.open(dataSpec);
        cacheWriteDataSink.open(dataSpec);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (spans == null) {
            int count = upstream.read(buffer, offset, length);
            if (count == -1) {
                upstreamEnded = true;
            } else {
                cacheWriteDataSink.write(buffer, offset, count);
            }
            return count;
        }
        int count;
        while ((count = cacheReadDataSource.read(buffer, offset, length)) == -1 && spanIndex + 1 < spans.length) {
            cacheReadDataSource.close();
            cacheReadDataSource.open(new DataSpec(Uri.fromFile(spans[++spanIndex])));
        }
        return count;
    }

    /** A stream read from upstream to its end is committed to the cache; a part of one is not. */
    @Override
    public void close() throws IOException {
        if (spans != null) {
            cacheReadDataSource.close();
            return;
        }
        upstream.close();
        if (upstreamEnded) {
            cacheWriteDataSink.close();
        } else {
            cacheWriteDataSink.discard();
        }
    }
}
