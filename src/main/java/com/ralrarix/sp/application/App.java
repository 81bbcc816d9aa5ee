package com.ralrarix.sp.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.ralrarix.sp.ad.util.AD;

public class App extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Binds the cast service. The result comes on the SDK's thread and is handed to the main
        // thread, where TouPingActivity reads AD.TOUPING_ENABLE.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LelinkSourceSDK.getInstance().bindSdk(this,
                success -> mainHandler.post(() -> AD.TOUPING_ENABLE = success));
    }

    public static Context getContext() {
        return sContext;
    }
}
