package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for ExoPlayer 2's CacheDataSink: writes a stream into a SimpleCache as span files of
 * at most maxFileSize bytes, committed on close. A stream that outgrows the whole cache (a live
 * one) is dropped.
 */
public final class CacheDataSink implements DataSink {

    private final SimpleCache cache;
    private final long maxFileSize;
    private String key;
    private File folder;
    private OutputStream out;
    private int spanCount;
    private long spanBytes;
    private long written;

    public CacheDataSink(SimpleCache cache, long maxFileSize) {
        this.cache = cache;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        key = dataSpec.uri.toString();
        folder = cache.startWrite(key);
        spanCount = 0;
        written = 0;
        nextSpan();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        written += length;
        if (folder != null && written > cache.getMaxBytes()) {
            // ExoPlayer's sink keeps writing and leaves space to the cache's evictor instead of
            // dropping the stream.
            discard();
        }
        while (folder != null && length > 0) {
            if (spanBytes == maxFileSize) {
                nextSpan();
            }
            int count = (int) Math.min(length, maxFileSize - spanBytes);
            out.write(buffer, offset, count);
            offset += count;
            length -= count;
            spanBytes += count;
        }
    }

    @Override
    public void close() throws IOException {
        if (folder != null) {
            out.close();
            // ExoPlayer's sink commits each span file as it closes it, not all at once.
            cache.commit(key, folder);
            folder = null;
        }
    }

    /** Drops what was written since open. */
    void discard() throws IOException {
        if (folder != null) {
            out.close();
            SimpleCache.delete(folder);
            folder = null;
        }
    }

    private void nextSpan() throws IOException {
        if (out != null) {
            out.close();
        }
        out = new FileOutputStream(new File(folder, String.format(Locale.US, "%05d", spanCount++)));
        spanBytes = 0;
    }
}
