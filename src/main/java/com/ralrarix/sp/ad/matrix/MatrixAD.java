package com.ralrarix.sp.ad.matrix;

import android.app.Activity;

/**
 * Stand-in for the ad network's full-screen ad, which is not served: it shows nothing.
 */
public class MatrixAD {

    public static void showScreen(Activity activity, int type) {
    }
}
