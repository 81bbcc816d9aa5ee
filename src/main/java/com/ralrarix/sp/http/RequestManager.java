/*
 * Turns query parameters into the form-field maps the server expects and delivers the results to
 * callback listeners. Each method builds a fresh map and gets a cold Observable from
 * RemoteRepository for Urls.API_BASE_URL. It subscribes on the RxJava io scheduler so the HTTP
 * call runs off the main thread, and observes on the Android main thread so listener callbacks run
 * there. The paged methods pass their refresh argument back unchanged in both onSuccess and
 * onFail. Every failure is reported with one fixed message, whatever the Throwable is.
 */
package com.ralrarix.sp.http;

import com.ralrarix.sp.http.entity.CateGory;
import com.ralrarix.sp.http.entity.ErJiCateGory;
import com.ralrarix.sp.http.entity.JieShuo;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.entity.YearAndArea;
import com.ralrarix.sp.http.listener.OnRequestCategoryListener;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.http.listener.OnRequestDiquListener;
import com.ralrarix.sp.http.listener.OnRequestErJiCategoryListener;
import com.ralrarix.sp.http.listener.OnRequestJieShuoListener;
import com.ralrarix.sp.http.listener.OnRequestSearchListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class RequestManager {

    private static final String TAG = "com.ralrarix.sp.http.RequestManager";
    /**
     * The only mutable field. No per-request state is kept on this object, so concurrent requests
     * do not share anything through it.
     */
    private static RequestManager instance;

    public static RequestManager getInstance() {
        if (instance == null) {
            // The lock is a string literal. The recheck inside it keeps a second thread that also
            // saw null from creating another instance.
            synchronized ("") {
                if (instance == null)
                    instance = new RequestManager();
            }
        }
        return instance;
    }

    /**
     * 一级分类
     */
    public void requestCategory(final OnRequestCategoryListener listener) {

        // Left empty, so the category endpoint is posted with no form fields.
        HashMap<String, Object> map = new HashMap<>();

        // API_BASE_URL is a mutable static read at each call, so reassigning it affects the next
        // request.
        RemoteRepository.getInstance().requestCategory(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<CateGory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CateGory> categories) {
                        // An empty list passes this check and reaches onSuccess. If the list were
                        // null, the listener would hear nothing at all, neither success nor
                        // failure.
                        if (categories != null && listener != null) {
                            listener.onSuccess(categories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Any failure lands here, including a non-2xx HTTP status that the
                            // Retrofit adapter raises as an HttpException or a body that fails to
                            // convert, and the caller gets the same text.
                            listener.onFail("网络连接超时，请检查网络状态");
                        }
                    }

                    // A Retrofit call emits at most one onNext before completing, so nothing is
                    // left to do here.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 一级分类对应的地区和年代
     */
    public void requestDiqu(String yiji, final OnRequestDiquListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        // yiji is the only field. Unlike the category calls, the response is one YearAndArea
        // object rather than a list.
        map.put("yiji", yiji);

        RemoteRepository.getInstance().requestDiqu(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<YearAndArea>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(YearAndArea yearAndArea) {
                        if (yearAndArea != null && listener != null) {
                            listener.onSuccess(yearAndArea);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail("网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 一级分类对应的二级分类
     */
    public void requestErJiCategory(String yiji, final OnRequestErJiCategoryListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        // Same single yiji field as requestDiqu, but this goes to the erji endpoint and the
        // response is parsed as a list.
        map.put("yiji", yiji);

        RemoteRepository.getInstance().requestErJiCategory(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<ErJiCateGory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ErJiCateGory> erJiCateGories) {
                        if (erJiCateGories != null && listener != null) {
                            listener.onSuccess(erJiCateGories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail("网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 热门推荐
     */
    public void requestTuiJian(final int refresh, int pageNo, int pageSize, final OnRequestDianYingListener listener) {

        // refresh is never sent to the server. It is only handed back to the listener so the
        // caller can match the result to the request that produced it.
        HashMap<String, Object> map = new HashMap<>();
        // The type and erji values are fixed here, and unlike requestDianYing, no area or year
        // keys are sent.
        map.put("type", "电影");
        // pageNo and pageSize are boxed Integers, and Retrofit sends their string form, so pageNo
        // 2 goes out as "2".
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("erji", "");

        RemoteRepository.getInstance().requestTuiJian(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<Video>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Video> videos) {
                        // An empty page is forwarded too, so the listener must handle size 0, as
                        // with requestDianYing.
                        if (listener != null) {
                            // videos is not null-checked here, unlike the non-paged calls, so the
                            // listener receives whatever list the adapter emits.
                            listener.onSuccess(refresh, videos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(refresh,"网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 电影按地区，按年代，按二级分类
     */
    public void requestDianYing(final int refresh, int pageNo, String erji, String area, String year, int pageSize, final OnRequestDianYingListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "电影");
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // erji, area and year must be non-null, since equals is called on each. The literal 全部 is
        // replaced by an empty string and any other value is sent as given. For example, erji 全部,
        // area A, year 2010 sends erji "", area A, year 2010.
        if (erji.equals("全部")) {
            map.put("erji", "");
        } else {
            map.put("erji", erji);
        }
        if (area.equals("全部")) {
            map.put("area", "");
        } else {
            map.put("area", area);
        }
        if (year.equals("全部")) {
            map.put("year", "");
        } else {
            map.put("year", year);
        }

        // Posts to the fenfilm path. requestMeiJu also uses this repository method.
        RemoteRepository.getInstance().requestDianYing(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<Video>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Video> videos) {
                        // As in requestTuiJian, an empty list is forwarded, so the listener must
                        // handle size 0.
                        if (listener != null) {
                            listener.onSuccess(refresh, videos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(refresh,"网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 美剧和科教
     */
    public void requestMeiJu(final int refresh, int pageNo, String type, String erji, String area, String year, int pageSize, final OnRequestDianYingListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        // Same map as requestDianYing, except that type comes from the caller instead of being
        // fixed.
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // As in requestDianYing, each of erji, area and year must be non-null, and 全部 becomes an
        // empty string.
        if (erji.equals("全部")) {
            map.put("erji", "");
        } else {
            map.put("erji", erji);
        }
        if (area.equals("全部")) {
            map.put("area", "");
        } else {
            map.put("area", area);
        }
        if (year.equals("全部")) {
            map.put("year", "");
        } else {
            map.put("year", year);
        }

        // Reuses requestDianYing's endpoint and Video parsing, so the only difference on the wire
        // is the type field.
        RemoteRepository.getInstance().requestDianYing(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<Video>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Video> videos) {
                        if (listener != null) {
                            listener.onSuccess(refresh, videos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(refresh,"网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 解说
     */
    public void requestJieShuo(final int refresh, int pageNo, String type, String erji, String area, String year, int pageSize, final OnRequestJieShuoListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        // Builds exactly the map requestMeiJu builds. Only the response parsing below differs.
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (erji.equals("全部")) {
            map.put("erji", "");
        } else {
            map.put("erji", erji);
        }
        if (area.equals("全部")) {
            map.put("area", "");
        } else {
            map.put("area", area);
        }
        if (year.equals("全部")) {
            map.put("year", "");
        } else {
            map.put("year", year);
        }

        // Same path as requestDianYing, but the body is parsed into JieShuo elements and delivered
        // to an OnRequestJieShuoListener.
        RemoteRepository.getInstance().requestJieShuo(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<JieShuo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<JieShuo> jieShuos) {
                        if (listener != null) {
                            listener.onSuccess(refresh, jieShuos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(refresh,"网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 搜索
     */
    public void requestSearch(final int refresh, int pageNo, String fileName, int pageSize, final OnRequestSearchListener listener) {

        HashMap<String, Object> map = new HashMap<>();
        // Search sends only fileName and paging. No type or filter keys are added, and fileName is
        // passed through as given, with no 全部 replacement.
        map.put("fileName", fileName);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        RemoteRepository.getInstance().requestSearch(Urls.API_BASE_URL, map)
                .subscribeOn(Schedulers.io())//发射数据，就是请求数据，最好放置在io线程，这样发射的事件会处于子线程，即endpoint = io
                .observeOn(AndroidSchedulers.mainThread())//将发射的事件，交给遵循Rx规则的观察者，处于主线程，因为我们要在主线程更新ui等。
                .subscribe(new Observer<List<Video>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Video> videos) {
                        if (listener != null) {
                            // An empty result page is forwarded like any other, so the listener
                            // must handle a list of size 0.
                            listener.onSuccess(refresh, videos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFail(refresh,"网络连接超时，请检查网络状态");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
