/*
 * Switches the activity's window to right-to-left layout when the isRTL string resource is true
 * and the device runs API 17 or later, where setLayoutDirection exists.
 */
package com.GarvaLin.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.UsaTv.UsaRadio.R;

public class IsRTL {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void ifSupported(Activity activity){
        // Boolean.parseBoolean gives true only for "true", in any letter case; any other value
        // leaves the layout direction unchanged.
        if(Boolean.parseBoolean(activity.getString(R.string.isRTL)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
