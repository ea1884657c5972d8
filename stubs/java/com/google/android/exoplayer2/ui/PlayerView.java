package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** Stand-in for ExoPlayer 2's PlayerView: a black frame that shows no video. */
public class PlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stores the player, while ExoPlayer's view also renders its video.
        this.player = player;
    }
}
