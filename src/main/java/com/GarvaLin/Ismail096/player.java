package com.GarvaLin.Ismail096;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.GarvaLin.fragment.HomeFragment;
import com.GarvaLin.util.BannerAds;
import com.GarvaLin.util.CacheDataSourceFactorys;
import com.UsaTv.UsaRadio.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Plays the "videoUrl" extra with the "user" extra as user agent, through the disk cache. The full
 * banner over it shows until the countdown ends.
 */
public class player extends Activity {

    /**
     * Set by each player's onCreate, so it always points to the most recently created player's
     * view.
     */
    public static View banner_full_view;
    public static CountDownTimer mCountDownTimer;
    /**
     * 0 while the countdown runs, 1 once it has ended.
     */
    public static int chektimeFinish;
    public static int val;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes in total. The product is computed as int before it is
     * widened, so a much larger figure needs a long operand.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * 10 MiB = 10,485,760 bytes per cached file.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    private SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        banner_full_view = findViewById(R.id.banner_full_view);
        PlayerView playerView = findViewById(R.id.player_view);

        String videoUrl = getIntent().getStringExtra("videoUrl");
        // Becomes the user agent of every request for this stream.
        String user = getIntent().getStringExtra("user");
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this);
        playerView.setPlayer(exoPlayer);
        // The default source is wrapped in the disk cache, which players share under the app's
        // cache directory.
        MediaSource mediaSource = new ExtractorMediaSource.Factory(new CacheDataSourceFactorys(
                new DefaultDataSourceFactory(this, user), this, MAX_CACHE_SIZE, MAX_FILE_SIZE))
                .createMediaSource(Uri.parse(videoUrl));
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);

        // Without the flag, R.id.banner stays empty.
        if (HomeFragment.checkAdsLoadedPlayer == 1) {
            BannerAds.ShowBannerAds(this, findViewById(R.id.banner));
        }
    }

    /**
     * Starts the full banner's countdown; when it ends the banner hides. Works on the static
     * fields alone, since BannerAds calls it on an instance that was never started.
     */
    public void MyCounter1() {
        chektimeFinish = 0;
        // 10,000 ms in all, with ticks every 1,000 ms. The ticks do nothing; only the end matters.
        mCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                chektimeFinish = 1;
                banner_full_view.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player's decoders and connections.
        exoPlayer.release();
    }
}
