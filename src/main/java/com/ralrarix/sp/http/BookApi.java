/*
 * Declares the server's form-encoded POST endpoints for Retrofit with its RxJava adapter. Retrofit
 * sends each call's map entries as form fields and parses the response into the Observable's
 * element type. Every path starts with a slash, so Retrofit resolves it against the host of the
 * base URL and drops any path the base URL carries.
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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * requestDianYing and requestJieShuo post to the same path. They differ only in whether the
 * response is parsed as Video or JieShuo elements.
 */
public interface BookApi {

    /**
     * 一级分类
     */
    @FormUrlEncoded
    @POST("/shiping/yiji")
    Observable<List<CateGory>> requestCategory(@FieldMap HashMap<String, Object> map);

    /**
     * 一级分类对应的二级分类
     */
    @FormUrlEncoded
    @POST("/shiping/erji")
    Observable<List<ErJiCateGory>> requestErJiCategory(@FieldMap HashMap<String, Object> map);

    /**
     * 获取地区和年代
     */
    @FormUrlEncoded
    @POST("/shiping/GroupBy")
    Observable<YearAndArea> requestDiqu(@FieldMap HashMap<String, Object> map);

    /**
     * 热门推荐
     */
    @FormUrlEncoded
    @POST("/shiping/TJfilm")
    Observable<List<Video>> requestTuiJian(@FieldMap HashMap<String, Object> map);

    /**
     * 电影，美剧，科教
     */
    @FormUrlEncoded
    @POST("/shiping/fenfilm")
    Observable<List<Video>> requestDianYing(@FieldMap HashMap<String, Object> map);

    /**
     * 解说
     */
    @FormUrlEncoded
    @POST("/shiping/fenfilm")
    Observable<List<JieShuo>> requestJieShuo(@FieldMap HashMap<String, Object> map);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("/shiping/selectfilm")
    Observable<List<Video>> requestSearch(@FieldMap HashMap<String, Object> map);
}
