/*
 * A lazily created, process-wide wrapper around the private sp_config preferences file that reads
 * and writes booleans by key.
 */
package com.ralrarix.sp.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrarix.sp.application.App;

public class SharedPreUtils {
    private static final String SHARED_NAME = "sp_config";
    private static SharedPreUtils sInstance;
    private final SharedPreferences mSharedPreferences;

    private SharedPreUtils() {
        // App.getContext() returns the context App.onCreate stored, so the first getInstance call
        // must come after App.onCreate.
        mSharedPreferences = App.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreUtils getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreUtils.class) {
                if (sInstance == null)
                    sInstance = new SharedPreUtils();
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean def) {
        return mSharedPreferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getBoolean right after it already sees the new value.
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}
