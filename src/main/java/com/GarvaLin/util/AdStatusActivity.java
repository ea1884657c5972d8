/*
 * Base activity that, after normal creation, paints the support action bar with a fixed ARGB color
 * and shows it; the theme must supply an action bar, since getSupportActionBar is dereferenced
 * directly.
 */
package com.GarvaLin.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class AdStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DD0A83AA")));
        getSupportActionBar().show();

    }
}
