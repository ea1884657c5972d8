package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2's DefaultHttpDataSource: reads a stream over HTTP(S), sending the
 * given user agent.
 */
public class DefaultHttpDataSource implements DataSource {

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream input;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            // A plain IOException here, while ExoPlayer throws its InvalidResponseCodeException
            // subclass.
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        input = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
