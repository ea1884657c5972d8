package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer 2's ExtractorMediaSource: a single stream read through a DataSource.
 */
public final class ExtractorMediaSource implements MediaSource {

    // Makes media sources that read through data sources from one factory.
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    // Public only because the player lives in another package.
    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }
}
