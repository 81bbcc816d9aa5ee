package com.ralrarix.sp.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the feed ad of the ad network, which is not rebuilt: it shows no ad and
 * leaves the frame empty.
 */
public class InformationFlowHelper {
    private InformationFlowHelper() {
    }

    public static InformationFlowHelper create(Context context) {
        return new InformationFlowHelper();
    }

    /** Shows no ad. */
    public void showInfoAd(FrameLayout frameLayout, Activity activity, int widthDp, int index) {
    }

    /** There is no ad to release. */
    public void destroy() {
    }
}
