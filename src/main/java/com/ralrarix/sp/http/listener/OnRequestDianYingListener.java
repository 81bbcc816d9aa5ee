package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.Video;

import java.util.List;

/**
 * Callback for a video list request; typeId comes back on both success and failure.
 */
public interface OnRequestDianYingListener {
    void onSuccess(int typeId, List<Video> data);
    void onFail(int typeId,String threadMsg);
}
