/*
 * Receives an ErJiCateGory list on success, or an error string on failure.
 */
package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.ErJiCateGory;

import java.util.List;

public interface OnRequestErJiCategoryListener {
    void onSuccess(List<ErJiCateGory> data);
    void onFail(String error);
}
