/*
 * Checks RequestManager's list and search requests against a local VideoApiServer that is started
 * before each test and stopped after it. Every request answers asynchronously through a listener.
 * The tests record the page or the error message in that listener and poll with waitFor until it
 * has answered. Result serves both listener kinds this way. The cases cover category and area
 * filters, paging, keyword search, a port with no server behind it, and an empty page.
 */
package com.ralrarix.sp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrarix.sp.TestSupport.closedPort;
import static com.ralrarix.sp.TestSupport.waitFor;

import android.os.Looper;

import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.http.listener.OnRequestDianYingListener;
import com.ralrarix.sp.http.listener.OnRequestSearchListener;

import java.util.ArrayList;
import java.util.List;

import com.ralrarix.sp.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * A fresh server is started for each test. A test that swaps in another data file stops this
     * one first and stores the new one here, so tearDown stops it.
     */
    private VideoApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filteredFilmsReachTheListenerOnTheMainThread() {
        List<Video> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        RequestManager.getInstance().requestDianYing(0, 1, "动作片", "全部", "全部", 30, new OnRequestDianYingListener() {
            @Override
            public void onSuccess(int type, List<Video> list) {
                // The thread is recorded so the test can assert that onSuccess ran on the main
                // looper's thread and not on the thread that did the network call.
                threads.add(Thread.currentThread());
                got.addAll(list);
            }

            @Override
            public void onFail(int type, String errMsg) {
            }
        });
        waitFor(() -> !threads.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertTrue(got.size() > 0);
        for (Video v : got) {
            assertEquals("动作片", v.getVod_class());
            assertEquals(1, v.getIsmove());
        }
    }

    @Test
    public void allMeansNoFilterAndEveryRowCarriesThePageCount() {
        // The all value and the empty string must give the same first page, which shows that both
        // mean no filter.
        Result all = dianYing("全部", "全部", "全部", 1, 4);
        Result none = dianYing("", "", "", 1, 4);
        assertEquals(4, all.videos.size());
        assertEquals(ids(none.videos), ids(all.videos));
        // 14 films in pages of 4
        for (Video v : all.videos) assertEquals("4", v.getSize());
        // The last page holds the remainder: 14 films minus 3 full pages of 4 leaves 2.
        Result last = dianYing("全部", "全部", "全部", 4, 4);
        assertEquals(2, last.videos.size());
        // Only the area filter is set here, and every returned film must carry that area.
        assertTrue(dianYing("全部", "美国", "全部", 1, 30).videos.stream().allMatch(v -> v.getVod_area().equals("美国")));
    }

    @Test
    public void searchFindsTheKeywordInNamesOfEveryType() {
        Result r = new Result();
        // Result also implements the search listener, so it collects this answer the same way as a
        // list answer.
        RequestManager.getInstance().requestSearch(0, 1, "星河", 30, r);
        waitFor(r::answered);
        assertTrue(r.videos.size() > 1);
        assertTrue(r.videos.stream().allMatch(v -> v.getVod_name().contains("星河")));
        // At least one hit has ismove 0, so search is not limited to films, unlike the category
        // list whose rows all have ismove 1.
        assertTrue(r.videos.stream().anyMatch(v -> v.getIsmove() == 0));
    }

    @Test
    public void nothingListeningGivesTheFixedMessage() throws Exception {
        // Points the API at a port where nothing listens, so the connection fails and onFail must
        // receive the fixed message.
        Urls.API_BASE_URL = closedPort();
        Result r = dianYing("", "", "", 1, 30);
        assertEquals("网络连接超时，请检查网络状态", r.error);
    }

    @Test
    public void anEmptyRecommendedPageStillReachesTheListener() throws Exception {
        // Replaces the default server with one whose data file holds no videos. The new server is
        // stored in the field so tearDown stops it.
        server.stop();
        server = TestSupport.startApi("videos_none.json");
        Result r = new Result();
        RequestManager.getInstance().requestTuiJian(2, 1, 30, r);
        waitFor(r::answered);
        // An empty page arrives through onSuccess with an empty list, not through onFail, so
        // videos is non-null and its size is 0.
        assertEquals(0, r.videos.size());
    }

    /** What a request answered: its page or its error message. */
    static class Result implements OnRequestDianYingListener, OnRequestSearchListener {
        /**
         * Both fields stay null until an answer arrives. onSuccess sets one and onFail sets the
         * other, and answered() checks either.
         */
        List<Video> videos;
        String error;

        @Override
        public void onSuccess(int type, List<Video> data) {
            videos = data;
        }

        @Override
        public void onFail(int type, String msg) {
            error = msg;
        }

        boolean answered() {
            return videos != null || error != null;
        }
    }

    /**
     * Requests one film-list page with the given filters and waits until its listener has
     * answered, so callers can assert on the result at once.
     */
    private static Result dianYing(String erji, String area, String year, int page, int size) {
        Result r = new Result();
        RequestManager.getInstance().requestDianYing(0, page, erji, area, year, size, r);
        waitFor(r::answered);
        return r;
    }

    private static List<String> ids(List<Video> videos) {
        List<String> ids = new ArrayList<>();
        for (Video v : videos) ids.add(v.getVod_id());
        return ids;
    }
}
