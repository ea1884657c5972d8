// Stand-in for ExoPlayer 2's SimpleExoPlayer: reads the prepared stream to its end, decodes nothing.
package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public class SimpleExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    private volatile boolean playWhenReady;
    private Loader loader;

    SimpleExoPlayer() {
    }

    // Starts reading the stream on a background thread, replacing any earlier one.
    public synchronized void prepare(MediaSource mediaSource) {
        stopLoading();
        if (!(mediaSource instanceof ExtractorMediaSource)) {
            Log.w(TAG, "Unsupported media source: " + mediaSource);
            return;
        }
        loader = new Loader((ExtractorMediaSource) mediaSource);
        loader.start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    // Stops reading; the loader thread closes its data source.
    public synchronized void release() {
        stopLoading();
    }

    private void stopLoading() {
        if (loader != null) {
            loader.canceled = true;
            loader.interrupt();
            loader = null;
        }
    }

    // Reads the whole stream and throws the bytes away.
    private static final class Loader extends Thread {
        private final ExtractorMediaSource mediaSource;
        volatile boolean canceled;

        Loader(ExtractorMediaSource mediaSource) {
            super("SimpleExoPlayer:Loader");
            this.mediaSource = mediaSource;
            setDaemon(true);
        }

        @Override
        public void run() {
            DataSource dataSource = null;
            try {
                dataSource = mediaSource.getDataSourceFactory().createDataSource();
                dataSource.open(new DataSpec(mediaSource.getUri()));
                byte[] buffer = new byte[32 * 1024];
                while (!canceled && dataSource.read(buffer, 0, buffer.length) != -1) {
                    // Nothing decodes the bytes.
                }
            } catch (IOException | RuntimeException e) {
                if (!canceled) {
                    Log.w(TAG, "Loading failed: " + mediaSource.getUri(), e);
                }
            } finally {
                if (dataSource != null) {
                    try {
                        dataSource.close();
                    } catch (IOException e) {
                        Log.w(TAG, "Closing failed", e);
                    }
                }
            }
        }
    }
}
