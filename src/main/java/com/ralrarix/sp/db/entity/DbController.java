/*
 * One SQLiteOpenHelper creates both tables on first open, and each method opens the database
 * through it on demand. The three query methods close their cursors in finally blocks. A like is a
 * flag on the history row, not a separate row: insertOrReplace writes the whole video,
 * updateHistoryLike and deleteHistoryLike change only isLike, and searchAllHistory and
 * searchHistoryIsLike filter on isLike = 1. The UNIQUE columns let the conflict mode decide
 * duplicates: replace for videos, ignore for keywords. count backs both existence checks.
 */
package com.ralrarix.sp.db.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local SQLite store: liked videos (History, one row per videoId, kept in the order they
 * were stored) and saved search keywords (SearchHistory, each keyword once).
 */
public class DbController {
    private static final String DB_NAME = "sp.db";
    /**
     * Raising this number calls the empty onUpgrade, which leaves the existing tables as they are.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_SEARCH = "search_history";

    private static DbController sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private DbController(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // videoId is UNIQUE, so CONFLICT_REPLACE in insertOrReplace finds the old row. The
                // AUTOINCREMENT _id gives the storage order that the lists sort by.
                db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " videoId TEXT UNIQUE, isLike INTEGER, icon TEXT, jianJie TEXT, area TEXT,"
                        + " classs TEXT, year TEXT, lang TEXT, videoType INTEGER, daoYan TEXT,"
                        + " zhuYan TEXT, name TEXT, url TEXT)");
                // The UNIQUE name column lets insertSearchHistory skip a keyword that is already
                // saved by using CONFLICT_IGNORE.
                db.execSQL("CREATE TABLE " + TABLE_SEARCH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " name TEXT UNIQUE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One controller per application; a new application (as each Robolectric test has) gets a
     * new one.
     */
    public static synchronized DbController getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: any other application context replaces the cached controller, and
        // its helper with it.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DbController(app);
        }
        return sInstance;
    }

    /**
     * All saved keywords, in the order they were first saved.
     */
    public List<SearchHistory> searchAllSearchHistory() {
        List<SearchHistory> list = new ArrayList<>();
        // Sorted by _id ascending, so a keyword saved earlier comes first. Saving it again doesn't
        // move it, because that insert is ignored.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_SEARCH, new String[]{"name"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setName(cursor.getString(0));
                list.add(searchHistory);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Saves a keyword; one already saved is left where it is.
     */
    public void insertSearchHistory(SearchHistory searchHistory) {
        ContentValues values = new ContentValues();
        values.put("name", searchHistory.getName());
        // On a duplicate name the insert is skipped and returns -1 without throwing, so the
        // keyword keeps its original _id. A null name is stored as NULL, and SQLite treats NULLs
        // as distinct under UNIQUE.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE_SEARCH, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void deleteAllSearchHistory() {
        // Removes every keyword but keeps the table. AUTOINCREMENT goes on counting from the
        // highest _id ever used.
        mHelper.getWritableDatabase().delete(TABLE_SEARCH, null, null);
    }

    /**
     * The liked videos, oldest first.
     */
    public List<History> searchAllHistory() {
        List<History> list = new ArrayList<>();
        // Only rows with isLike = 1 are returned. Unliked rows stay in the table but never appear
        // here.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_HISTORY, null,
                "isLike = ?", new String[]{"1"}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                History history = new History();
                // Each column is looked up by name, so the column order in the table doesn't
                // matter. A missing column throws IllegalArgumentException.
                history.setLike(cursor.getInt(cursor.getColumnIndexOrThrow("isLike")) == 1);
                history.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("icon")));
                history.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow("videoId")));
                history.setJianJie(cursor.getString(cursor.getColumnIndexOrThrow("jianJie")));
                history.setArea(cursor.getString(cursor.getColumnIndexOrThrow("area")));
                history.setClasss(cursor.getString(cursor.getColumnIndexOrThrow("classs")));
                history.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                history.setLang(cursor.getString(cursor.getColumnIndexOrThrow("lang")));
                history.setVideoType(cursor.getInt(cursor.getColumnIndexOrThrow("videoType")));
                history.setDaoYan(cursor.getString(cursor.getColumnIndexOrThrow("daoYan")));
                history.setZhuYan(cursor.getString(cursor.getColumnIndexOrThrow("zhuYan")));
                history.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                history.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                list.add(history);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Whether the video is stored and liked.
     */
    public boolean searchHistoryIsLike(String videoId) {
        // Both conditions must hold, so a stored row whose flag was cleared counts as not liked.
        return count("videoId = ? AND isLike = ?", new String[]{videoId, "1"}) > 0;
    }

    public boolean historyByIdIsExist(String videoId) {
        // True for any stored row, liked or not.
        return count("videoId = ?", new String[]{videoId}) > 0;
    }

    public void updateHistoryLike(String videoId, boolean like) {
        ContentValues values = new ContentValues();
        values.put("isLike", like ? 1 : 0);
        // Changes only the isLike column. If no row has this videoId, nothing is updated and
        // nothing is inserted, so the video must first be stored with insertOrReplace.
        mHelper.getWritableDatabase().update(TABLE_HISTORY, values, "videoId = ?",
                new String[]{videoId});
    }

    /**
     * Unlike: clears the like flag; the row stays, so liking it again updates it in place.
     */
    public void deleteHistoryLike(String videoId) {
        updateHistoryLike(videoId, false);
    }

    /**
     * Stores the video, replacing any row with the same videoId.
     */
    public void insertOrReplace(History history) {
        ContentValues values = new ContentValues();
        values.put("isLike", history.getLike() ? 1 : 0);
        values.put("icon", history.getIcon());
        values.put("videoId", history.getVideoId());
        values.put("jianJie", history.getJianJie());
        values.put("area", history.getArea());
        values.put("classs", history.getClasss());
        values.put("year", history.getYear());
        values.put("lang", history.getLang());
        values.put("videoType", history.getVideoType());
        values.put("daoYan", history.getDaoYan());
        values.put("zhuYan", history.getZhuYan());
        values.put("name", history.getName());
        values.put("url", history.getUrl());
        // REPLACE deletes the old row with the same videoId and inserts a new one. The video
        // therefore gets a fresh, larger _id and moves to the end of searchAllHistory.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE_HISTORY, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    private int count(String selection, String[] args) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE_HISTORY, new String[]{"_id"},
                selection, args, null, null, null);
        try {
            // getCount counts every matching row, and the callers only compare the result with
            // zero.
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
