package com.ralrarix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.text.TextUtils;

public class Util {

    /**
     * Whether an HTTP proxy is set, by the system property or as the network's default proxy
     * (a Wi-Fi proxy).
     */
    public static boolean isWifiProxy(Context context) {
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) return true;
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            return proxy != null && !TextUtils.isEmpty(proxy.getHost());
        }
        return false;
    }
}
