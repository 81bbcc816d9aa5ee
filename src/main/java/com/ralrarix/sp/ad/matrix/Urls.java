package com.ralrarix.sp.ad.matrix;

import android.os.Build;

/**
 * What the launcher sends to the ad-config server with its slot list request, and where.
 */
public class Urls {
    public static final String APPID = "ralrarix_sp";
    public static final String brand = Build.BRAND;
    /**
     * Not read from the phone.
     */
    public static final String imei = "";
    public static final String imsi = "";
    public static final String model = Build.MODEL;
    /**
     * Not final, as http.Urls.API_BASE_URL: runs and tests point it at the ad-config server they
     * start.
     */
    public static String MADS_LIST_URL = "https://api.admatrix.example/run/api/v1/mads/list";
}
