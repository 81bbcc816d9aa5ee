package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.Video;

import java.util.List;

/**
 * Callback for search results; refresh, the caller's refresh mode, comes back on both success
 * and failure.
 */
public interface OnRequestSearchListener {
    void onSuccess(int refresh, List<Video> data);
    void onFail(int refresh,String error);
}
