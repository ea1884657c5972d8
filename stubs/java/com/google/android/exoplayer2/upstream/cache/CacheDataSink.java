// Stand-in for ExoPlayer 2's CacheDataSink: writes a stream into a SimpleCache.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CacheDataSink implements DataSink {

    private final SimpleCache cache;
    private final long maxFileSize;

    private String key;
    private String writeId;
    private final List<File> spans = new ArrayList<>();
    private OutputStream output;
    private long spanBytes;
    private long totalBytes;
    private boolean abandoned;

    // Spans hold at most maxFileSize bytes each (no limit when it is not positive).
    public CacheDataSink(SimpleCache cache, long maxFileSize) {
        this.cache = cache;
        this.maxFileSize = maxFileSize > 0 ? maxFileSize : Long.MAX_VALUE;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        discard();
        key = dataSpec.uri.toString();
        writeId = UUID.randomUUID().toString();
        totalBytes = 0;
        abandoned = false;
        openNextSpan();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (key == null) {
            throw new IOException("Not open");
        }
        if (abandoned) {
            return;
        }
        totalBytes += length;
        if (totalBytes > cache.getMaxBytes()) {
            // Could never fit in the cache (e.g. a live stream): stop caching it.
            discardFiles();
            abandoned = true;
            return;
        }
        while (length > 0) {
            if (spanBytes == maxFileSize) {
                openNextSpan();
            }
            int count = (int) Math.min(length, maxFileSize - spanBytes);
            output.write(buffer, offset, count);
            offset += count;
            length -= count;
            spanBytes += count;
        }
    }

    // Commits what was written as the cached stream (which runs eviction).
    @Override
    public void close() throws IOException {
        if (key == null) {
            return;
        }
        try {
            if (!abandoned) {
                OutputStream out = output;
                output = null;
                out.close();
                cache.commit(key, new ArrayList<>(spans));
                spans.clear();
            }
        } finally {
            discard();
        }
    }

    // Drops what was written without committing it.
    void discard() {
        discardFiles();
        key = null;
    }

    private void discardFiles() {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ignored) {
                // The file is deleted anyway.
            }
            output = null;
        }
        SimpleCache.deleteFiles(spans);
        spans.clear();
    }

    private void openNextSpan() throws IOException {
        if (output != null) {
            OutputStream out = output;
            output = null;
            out.close();
        }
        File file = cache.createTempSpan(key, writeId, spans.size());
        spans.add(file);
        output = new BufferedOutputStream(new FileOutputStream(file), 32 * 1024);
        spanBytes = 0;
    }
}
