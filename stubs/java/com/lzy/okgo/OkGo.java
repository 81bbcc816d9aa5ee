/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which is not served: a small working
 * replacement over okhttp3 with only what the app calls: OkGo.post(url).tag().params().execute().
 * The form really goes out as a POST; the callback runs on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A form POST to url, sent by its execute(callback). */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
