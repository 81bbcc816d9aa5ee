package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.JieShuo;

import java.util.List;

/**
 * vod_id comes back in both outcomes so a reply can be matched to its video.
 */
public interface OnRequestJieShuoListener {
    void onSuccess(int vod_id,List<JieShuo> data);
    void onFail(int vod_id,String threadMsg);
}
