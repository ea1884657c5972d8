// Stand-in for ExoPlayer 2's DefaultHttpDataSource: reads a stream over HTTP(S).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {

    private static final int TIMEOUT_MILLIS = 8000;
    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        // Redirects are followed here so that http <-> https hops work too.
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("User-Agent", userAgent);
            int code = conn.getResponseCode();
            String location = conn.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null) {
                conn.disconnect();
                if (redirects >= MAX_REDIRECTS) {
                    throw new IOException("Too many redirects: " + dataSpec.uri);
                }
                url = new URL(url, location);
                continue;
            }
            if (code < 200 || code > 299) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            connection = conn;
            try {
                inputStream = conn.getInputStream();
            } catch (IOException e) {
                closeConnection();
                throw e;
            }
            return conn.getContentLengthLong();
        }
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
        closeConnection();
    }

    private void closeConnection() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
