/*
 * Checks that IsRTL.ifSupported switches an activity's window to right-to-left layout when the
 * app's isRTL string reads "true".
 */
package com.GarvaLin.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.UsaTv.UsaRadio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IsRTLTest {

    /** An activity whose isRTL string reads "true", as a right-to-left build of the app has it. */
    public static class RtlActivity extends Activity {
        /**
         * Built lazily and cached, so every getResources call returns the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // The wrapper shares the base assets, display metrics and configuration, and
                // changes only the answer for R.string.isRTL.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.isRTL ? "true" : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void layoutIsRightToLeftWhenIsRtlIsTrue() {
        // setup drives the activity through create, start and resume, so its window and decor view
        // exist.
        Activity activity = Robolectric.buildActivity(RtlActivity.class).setup().get();
        IsRTL.ifSupported(activity);
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
    }
}
