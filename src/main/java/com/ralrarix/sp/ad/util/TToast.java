/*
 * Shows a short toast with the application context rather than the caller's.
 */
package com.ralrarix.sp.ad.util;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
