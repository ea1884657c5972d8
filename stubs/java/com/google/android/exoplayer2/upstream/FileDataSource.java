package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for ExoPlayer 2's FileDataSource: reads the file that a file:// Uri names. */
public class FileDataSource implements DataSource {

    private InputStream input;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        // Errors pass as plain IOException, while ExoPlayer wraps them in FileDataSourceException.
        input = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }
}
