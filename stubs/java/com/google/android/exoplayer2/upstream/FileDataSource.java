// Stand-in for ExoPlayer 2's FileDataSource: reads a local file.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDataSource implements DataSource {

    private InputStream inputStream;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // A file:// Uri gives its path; anything without a scheme is taken as a path.
        String path = "file".equals(dataSpec.uri.getScheme()) ? dataSpec.uri.getPath() : dataSpec.uri.toString();
        File file = new File(path);
        inputStream = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (inputStream == null) {
            throw new IOException("Not open");
        }
        if (length == 0) {
            return 0;
        }
        return inputStream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
        }
    }
}
