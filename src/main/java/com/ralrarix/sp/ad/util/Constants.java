package com.ralrarix.sp.ad.util;

public class Constants {
    public static final String IS_FIRST_START = "is_first_start";
    /**
     * Whether the commentary player is full screen.
     */
    public static boolean isFull = false;
}
