package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.JieShuo;

import java.util.List;

/**
 * refresh, the caller's refresh mode, comes back in both outcomes so a reply can be matched to
 * its call.
 */
public interface OnRequestJieShuoListener {
    void onSuccess(int refresh,List<JieShuo> data);
    void onFail(int refresh,String error);
}
