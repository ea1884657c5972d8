package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultDataSourceFactory: makes HTTP data sources. */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        // Always HTTP, unlike ExoPlayer's, which also reads local files.
        return new DefaultHttpDataSource(userAgent);
    }
}
