/*
 * Stand-in for OkGo's POST request (OkGo is not served): collects the form fields, then posts
 * them with okhttp3 on its background thread and hands the outcome to the callback on the main
 * thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest<T> {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Adds one form field. */
    public PostRequest<T> params(String key, String value) {
        form.add(key, value);
        return this;
    }

    /** Posts the form; callback.onSuccess or onError follows on the main thread. */
    public void execute(AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try (okhttp3.Response r = raw) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " from " + url);
                    T body = callback.convertResponse(r);
                    main.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    main.post(() -> callback.onError(Response.<T>error(e)));
                }
            }
        });
    }
}
