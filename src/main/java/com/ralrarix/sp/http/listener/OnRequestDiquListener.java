/*
 * Receives one YearAndArea result on success, or an error string on failure.
 */
package com.ralrarix.sp.http.listener;

import com.ralrarix.sp.http.entity.YearAndArea;

public interface OnRequestDiquListener {
    void onSuccess(YearAndArea yearAndArea);
    void onFail(String error);

}
