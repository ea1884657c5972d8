package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Stand-in for ExoPlayer 2's DataSink: a destination for a stream of bytes. */
public interface DataSink {

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
