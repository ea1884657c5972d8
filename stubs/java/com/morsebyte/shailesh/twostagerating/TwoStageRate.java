/*
 * Rate here only records a flag and opens no store page, unlike the library, which leads satisfied
 * users to the app's Play Store listing.
 */
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for TwoStageRate: a simple rating prompt. It shows once enough days have passed
 * since the first run and the app has been launched often enough, until the user rates.
 */
public class TwoStageRate {

    private static final String PREFS = "two_stage_rate";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_RATED = "rated";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final SharedPreferences prefs;
    private int installDays;
    private int launchTimes;
    private boolean resetOnDismiss;
    private boolean resetOnFeedBackDeclined;
    private boolean resetOnRatingDeclined;
    private boolean showAppIcon;

    private TwoStageRate(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the first-run time once and counts this call as a launch. */
    public static TwoStageRate with(Context context) {
        TwoStageRate rate = new TwoStageRate(context);
        SharedPreferences.Editor editor = rate.prefs.edit();
        if (!rate.prefs.contains(KEY_FIRST_RUN)) {
            editor.putLong(KEY_FIRST_RUN, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, rate.prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
        return rate;
    }

    public TwoStageRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public TwoStageRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        this.resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        this.resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        this.resetOnRatingDeclined = reset;
        return this;
    }

    public TwoStageRate setShowAppIcon(boolean show) {
        this.showAppIcon = show;
        return this;
    }

    /** Shows the rating dialog if the day and launch thresholds are met and not yet rated. */
    public void showIfMeetsConditions() {
        long firstRun = prefs.getLong(KEY_FIRST_RUN, System.currentTimeMillis());
        boolean daysMet = System.currentTimeMillis() - firstRun >= installDays * DAY_MILLIS;
        boolean launchesMet = prefs.getInt(KEY_LAUNCHES, 0) >= launchTimes;
        if (!daysMet || !launchesMet || prefs.getBoolean(KEY_RATED, false)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Do you enjoy using this app?")
                .setPositiveButton("Rate", (dialog, which) ->
                        prefs.edit().putBoolean(KEY_RATED, true).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> {
                    resetIf(resetOnRatingDeclined);
                    showFeedbackDialog();
                })
                .setOnCancelListener(dialog -> resetIf(resetOnDismiss));
        if (showAppIcon) {
            builder.setIcon(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        }
        builder.show();
    }

    private void showFeedbackDialog() {
        // Send here just closes the dialog; the library lets the user type feedback.
        new AlertDialog.Builder(context)
                .setTitle("Send feedback?")
                .setPositiveButton("Send", null)
                .setNegativeButton("No", (dialog, which) -> resetIf(resetOnFeedBackDeclined))
                .show();
    }

    /** Restarts the count (first run := now, launches := 0) when the flag is on. */
    private void resetIf(boolean flag) {
        if (flag) {
            prefs.edit().putLong(KEY_FIRST_RUN, System.currentTimeMillis())
                    .putInt(KEY_LAUNCHES, 0).apply();
        }
    }
}
