/*
 * Builds the values sent with an ad-list request. getToken hashes the concatenated fields through
 * makeMD5 into lowercase hex, getAppVersion defers to Tool.getVersionCode, and getMacFromHardware
 * scans the network interfaces for wlan0.
 */
package com.ralrarix.sp.ad.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Values the launcher sends along with its ad-list request.
 */
public class Utils {

    public static String makeMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                // b & 0xff turns the signed byte into 0–255, so %02x prints two lowercase digits
                // (byte -1 becomes ff). The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static int getAppVersion(Context context) {
        return Tool.getVersionCode(context);
    }

    /**
     * The wlan0 hardware address, or "02:00:00:00:00:00" when it can't be read.
     */
    public static String getMacFromHardware(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = nif.getHardwareAddress();
                // wlan0 was found but has no address, so the search stops and the default is
                // returned.
                if (mac == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon left by the %02X: pattern, so six bytes give 17
                // characters such as AA:BB:CC:DD:EE:FF.
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Signs a request with the MD5 of its app id, request type, version and uuid.
     */
    public static String getToken(String appid, String rtype, String version, String uuid) {
        return makeMD5(appid + rtype + version + uuid);
    }
}
