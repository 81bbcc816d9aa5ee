/*
 * Stand-in for OkGo's callback base (OkGo is not served): a subclass turns the okhttp3 response
 * into T (on the background thread); onSuccess / onError then run on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the successful okhttp3 response into T; throwing ends in onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
