package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Stand-in for ExoPlayer 2's DataSource: a readable stream of bytes. */
public interface DataSource {

    // Makes DataSource instances.
    interface Factory {
        DataSource createDataSource();
    }

    // Opens the stream; returns its length, or -1 when unknown.
    long open(DataSpec dataSpec) throws IOException;

    // Reads up to len bytes; returns -1 at the end of the stream.
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
