package com.ralrarix.sp.ad.util;

import com.ralrarix.sp.ad.matrix.MadsListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad slots the launcher received and the switches read from them.
 */
public class AD {
    public static List<MadsListEntity.DataBean> AdMatrixList = new ArrayList<>();
    public static boolean AD_XINXILIU_LEFT_SHOW = false;
    public static boolean AD_BANNER_SHOW = false;
    public static boolean AD_XINXILIU_SHOW = false;
    public static boolean AD_SCREEN_SHOW = false;
    /**
     * Whether the cast service could be bound.
     */
    public static boolean TOUPING_ENABLE = false;
}
