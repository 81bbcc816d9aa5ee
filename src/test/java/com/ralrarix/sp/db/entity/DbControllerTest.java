package com.ralrarix.sp.db.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbControllerTest {

    /** Like, unlike and like again, in the calls the players' like button makes. */
    @Test
    public void likeUnlikeAndLikeAgain() {
        DbController db = DbController.getInstance(RuntimeEnvironment.getApplication());
        // like: no row yet, so the video is stored liked
        assertFalse(db.historyByIdIsExist("7"));
        db.insertOrReplace(liked("7", 1));
        db.insertOrReplace(liked("15", 2));
        assertTrue(db.searchHistoryIsLike("7"));
        assertEquals("[7, 15]", ids(db.searchAllHistory()));
        assertEquals(2, db.searchAllHistory().get(1).getVideoType());

        // unlike: gone from the likes, the row stays
        db.deleteHistoryLike("7");
        assertFalse(db.searchHistoryIsLike("7"));
        assertTrue(db.historyByIdIsExist("7"));
        assertEquals("[15]", ids(db.searchAllHistory()));

        // like again: the row exists, so its flag is set
        db.updateHistoryLike("7", true);
        assertTrue(db.searchHistoryIsLike("7"));
        assertEquals("[7, 15]", ids(db.searchAllHistory()));
    }

    private static History liked(String id, int type) {
        History h = new History();
        h.setLike(true);
        h.setVideoId(id);
        h.setName("v" + id);
        h.setVideoType(type);
        return h;
    }

    private static String ids(List<History> list) {
        List<String> ids = new ArrayList<>();
        for (History h : list) ids.add(h.getVideoId());
        return ids.toString();
    }
}
