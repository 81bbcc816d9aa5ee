package com.ralrarix.sp.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrarix.sp.ui.activity.MainActivity;

/**
 * Stand-in for the ad network's splash ad, which is not served: it shows no ad, opens
 * MainActivity at once and finishes.
 */
public class SplashJRTTActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
