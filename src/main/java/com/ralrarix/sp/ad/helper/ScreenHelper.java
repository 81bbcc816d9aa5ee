package com.ralrarix.sp.ad.helper;

import android.app.Activity;

/**
 * Plain stand-in for the interstitial ad of the ad network, which is not rebuilt: it shows no ad.
 */
public class ScreenHelper {
    private ScreenHelper() {
    }

    public static ScreenHelper create(Activity activity) {
        return new ScreenHelper();
    }

    /** Shows no ad. */
    public void showScreen(Activity activity) {
    }
}
