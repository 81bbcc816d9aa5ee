/*
 * Wraps BookApi in a lazily created singleton: callers pass a base URL and a form-field map and
 * get back the Observable that the Retrofit proxy returns. Each request method first calls
 * getBookApi, which asks RemoteHelper for a Retrofit instance for that URL, creates a fresh
 * BookApi proxy from it and then forwards the map unchanged. mRetrofit and mBookApi are shared by
 * all callers and are rewritten on every request.
 */
package com.ralrarix.sp.http;

import com.ralrarix.sp.http.entity.CateGory;
import com.ralrarix.sp.http.entity.ErJiCateGory;
import com.ralrarix.sp.http.entity.JieShuo;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.entity.YearAndArea;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

public class RemoteRepository {
    private static RemoteRepository sInstance;
    private Retrofit mRetrofit;
    private BookApi mBookApi;

    public static RemoteRepository getInstance() {
        if (sInstance == null) {
            // Locks on the RemoteHelper class object. The second null check inside the lock stops
            // a thread that also saw null from creating a second instance.
            synchronized (RemoteHelper.class) {
                if (sInstance == null)
                    sInstance = new RemoteRepository();
            }
        }
        return sInstance;
    }

    /**
     * Creates a new proxy on each call and overwrites both fields, so they always hold whatever
     * the latest baseUrl produced.
     */
    public BookApi getBookApi(String baseUrl) {
        mRetrofit = RemoteHelper.getInstance().getRetrofit(baseUrl);
        // Retrofit.create builds a dynamic proxy that turns each BookApi method call into an HTTP
        // call described by that method's annotations.
        mBookApi  = mRetrofit.create(BookApi.class);
        return mBookApi;
    }

    /**
     * 一级分类
     */
    public Observable<List<CateGory>> requestCategory(String baseUrl, HashMap<String, Object> map) {
       // No request is sent here. The adapter returns a cold Observable that sends the POST only
       // when it is subscribed.
       return getBookApi(baseUrl).requestCategory(map);
    }

    /**
     * 地区
     */
    public Observable<YearAndArea> requestDiqu(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestDiqu(map);
    }

    /**
     * 一级分类对应的二级分类
     */
    public Observable<List<ErJiCateGory>> requestErJiCategory(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestErJiCategory(map);
    }

    /**
     * 热门推荐
     */
    public Observable<List<Video>> requestTuiJian(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestTuiJian(map);
    }

    /**
     * 电影，美剧，科教
     */
    public Observable<List<Video>> requestDianYing(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestDianYing(map);
    }

    /**
     * 解说
     */
    public Observable<List<JieShuo>> requestJieShuo(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestJieShuo(map);
    }

    /**
     * 搜索
     */
    public Observable<List<Video>> requestSearch(String baseUrl, HashMap<String, Object> map) {
        return getBookApi(baseUrl).requestSearch(map);
    }
}
