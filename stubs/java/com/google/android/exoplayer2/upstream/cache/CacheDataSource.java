// Stand-in for ExoPlayer 2's CacheDataSource: reads from a SimpleCache, or from upstream while caching.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class CacheDataSource implements DataSource {

    // Accepted; writers never lock a key here, so there is nothing to block on.
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    // On a cache read error, continue from upstream instead of failing.
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    // Listener for cache events; none are reported.
    public interface EventListener {
    }

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadDataSource;
    private final DataSink cacheWriteDataSink;
    private final int flags;

    private DataSpec dataSpec;
    private List<File> spans;   // cached spans being read; null while reading upstream
    private int spanIndex;
    private boolean spanOpen;
    private boolean upstreamOpen;
    private boolean upstreamEnded;
    private boolean writing;    // bytes from upstream also go to the sink
    private long position;      // bytes returned by read so far

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadDataSource,
            DataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        position = 0;
        upstreamEnded = false;
        String key = dataSpec.uri.toString();
        List<File> cached = cache.getCachedSpans(key);
        if (cached != null) {
            try {
                cache.touch(key);
                spans = cached;
                openSpan(0);
                long length = 0;
                for (File span : cached) {
                    length += span.length();
                }
                return length;
            } catch (IOException e) {
                if (!ignoreCacheOnError()) {
                    throw e;
                }
                closeSpanQuietly();
            }
        }
        return openUpstream(0);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (spans != null) {
            try {
                int count = readCache(buffer, offset, length);
                if (count > 0) {
                    position += count;
                }
                return count;
            } catch (IOException e) {
                if (!ignoreCacheOnError()) {
                    throw e;
                }
                closeSpanQuietly();
                openUpstream(position);
            }
        }
        int count = readUpstream(buffer, offset, length);
        if (count > 0) {
            position += count;
        }
        return count;
    }

    // Closes the sources; the sink is committed only if upstream was read to its end.
    @Override
    public void close() throws IOException {
        IOException error = null;
        if (spanOpen) {
            spanOpen = false;
            try {
                cacheReadDataSource.close();
            } catch (IOException e) {
                error = e;
            }
        }
        if (upstreamOpen) {
            upstreamOpen = false;
            try {
                upstream.close();
            } catch (IOException e) {
                error = e;
            }
        }
        if (writing) {
            if (upstreamEnded) {
                writing = false;
                try {
                    cacheWriteDataSink.close();
                } catch (IOException e) {
                    abandonSink();   // caching is best effort
                }
            } else {
                abandonSink();
            }
        }
        spans = null;
        dataSpec = null;
        upstreamEnded = false;
        if (error != null) {
            throw error;
        }
    }

    private boolean ignoreCacheOnError() {
        return (flags & FLAG_IGNORE_CACHE_ON_ERROR) != 0;
    }

    private void openSpan(int index) throws IOException {
        spanIndex = index;
        cacheReadDataSource.open(new DataSpec(Uri.fromFile(spans.get(index))));
        spanOpen = true;
    }

    private int readCache(byte[] buffer, int offset, int length) throws IOException {
        while (spanOpen) {
            int count = cacheReadDataSource.read(buffer, offset, length);
            if (count != -1) {
                return count;
            }
            spanOpen = false;
            cacheReadDataSource.close();
            if (spanIndex + 1 < spans.size()) {
                openSpan(spanIndex + 1);
            }
        }
        return -1;
    }

    private void closeSpanQuietly() {
        spans = null;
        if (spanOpen) {
            spanOpen = false;
            try {
                cacheReadDataSource.close();
            } catch (IOException ignored) {
                // Reading goes on from upstream.
            }
        }
    }

    // Opens upstream and skips the first skip bytes (they still go to the sink).
    private long openUpstream(long skip) throws IOException {
        spans = null;
        long length = upstream.open(dataSpec);
        upstreamOpen = true;
        if (cacheWriteDataSink != null) {
            try {
                cacheWriteDataSink.open(dataSpec);
                writing = true;
            } catch (IOException e) {
                abandonSink();
            }
        }
        byte[] scratch = new byte[8192];
        while (skip > 0) {
            int count = readUpstream(scratch, 0, (int) Math.min(scratch.length, skip));
            if (count == -1) {
                break;
            }
            skip -= count;
        }
        return length;
    }

    private int readUpstream(byte[] buffer, int offset, int length) throws IOException {
        int count = upstream.read(buffer, offset, length);
        if (count == -1) {
            upstreamEnded = true;
            return -1;
        }
        if (writing) {
            try {
                cacheWriteDataSink.write(buffer, offset, count);
            } catch (IOException e) {
                abandonSink();   // playback goes on without caching
            }
        }
        return count;
    }

    private void abandonSink() {
        writing = false;
        if (cacheWriteDataSink instanceof CacheDataSink) {
            ((CacheDataSink) cacheWriteDataSink).discard();
        } else if (cacheWriteDataSink != null) {
            try {
                cacheWriteDataSink.close();
            } catch (IOException ignored) {
                // Nothing else can be done with another kind of sink.
            }
        }
    }
}
