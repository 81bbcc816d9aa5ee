package com.ralrarix.sp.ad.helper;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the banner of the ad network, which is not rebuilt: it shows no ad and
 * leaves the frame empty.
 */
public class BannerHelper {
    private BannerHelper() {
    }

    public static BannerHelper create(Activity activity) {
        return new BannerHelper();
    }

    /** Shows no ad. */
    public void showBanner(FrameLayout frameLayout, Activity activity, int index) {
    }
}
