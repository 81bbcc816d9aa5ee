package com.ralrarix.sp.ad.helper;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the left-image feed ad of the ad network, which is not rebuilt: it shows no
 * ad and leaves the frame empty.
 */
public class InformationLeftFlowHelper {
    private InformationLeftFlowHelper() {
    }

    public static InformationLeftFlowHelper create(Activity activity) {
        return new InformationLeftFlowHelper();
    }

    /** Shows no ad. */
    public void showInfoLeftAd(FrameLayout frameLayout, Activity activity, int index) {
    }
}
