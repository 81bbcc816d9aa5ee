/*
 * Receives a category request's outcome: a list, or an error string.
 */
package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.CateGory;

import java.util.List;

public interface OnRequestCategoryListener {
    void onSuccess(List<CateGory> data);
    void onFail(String error);
}
