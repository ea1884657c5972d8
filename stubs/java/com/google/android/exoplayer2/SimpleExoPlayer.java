package com.google.android.exoplayer2;

import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: prepare reads the stream to its end, on a thread of
 * its own, through a data source from the media source's factory; nothing decodes the bytes.
 */
public class SimpleExoPlayer {

    private boolean playWhenReady;
    private Thread loader;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        // Other MediaSource types throw here, unlike the library.
        final ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load(source);
            }
        }, "SimpleExoPlayer");
        loader.start();
    }

    /**
     * Only stored. Unlike the library, nothing plays or pauses.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Stops reading after the current read. */
    public void release() {
        if (loader != null) {
            loader.interrupt();
        }
    }

    private static void load(ExtractorMediaSource source) {
        DataSource dataSource = source.getDataSourceFactory().createDataSource();
        try {
            dataSource.open(new DataSpec(source.getUri()));
            byte[] buffer = new byte[32 * 1024];
            while (!Thread.currentThread().isInterrupted() && dataSource.read(buffer, 0, buffer.length) != -1) {
                // Nothing decodes the bytes.
            }
        } catch (IOException e) {
            Log.w("SimpleExoPlayer", "Reading " + source.getUri() + " failed", e);
        } finally {
            try {
                dataSource.close();
            } catch (IOException e) {
                Log.w("SimpleExoPlayer", "Closing " + source.getUri() + " failed", e);
            }
        }
    }
}
