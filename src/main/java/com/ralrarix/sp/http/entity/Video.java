/*
 * A Serializable bean whose snake_case field names are written to match the video API's keys. Gson
 * matches JSON keys to field names exactly, so renaming a field stops it being filled. Because it
 * implements Serializable it can be put in an Intent or Bundle. It declares no serialVersionUID,
 * so changing the set of fields changes the computed one. JieShuo inherits every field and
 * accessor unchanged.
 */
package com.ralrarix.sp.http.entity;

import java.io.Serializable;

/**
 * A film or series row of the video API; size is the total page count of the list it came in.
 */
public class Video implements Serializable {
    /**
     * The id and all the other text fields are Strings and stay null when the reply leaves them
     * out.
     */
    private String vod_id;
    private String vod_name;
    private String vod_pic;
    private String vod_actor;
    private String vod_director;
    private String vod_area;
    private String vod_lang;
    private String vod_year;
    private String vod_class;
    private String vod_content;
    private String vod_blurb;
    private String vod_play_url;
    /**
     * A String, not a number, so callers must parse it before using it as a page count. A missing
     * key leaves it null.
     */
    private String size;
    /**
     * A primitive int, so it reads 0 when the reply has no such key.
     */
    private int ismove;
    /**
     * Gson fills it only if the reply has a like key. Otherwise it stays false until setLike is
     * called.
     */
    private boolean like;

    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public void setVod_pic(String vod_pic) {
        this.vod_pic = vod_pic;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public void setVod_actor(String vod_actor) {
        this.vod_actor = vod_actor;
    }

    public String getVod_director() {
        return vod_director;
    }

    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }

    public String getVod_area() {
        return vod_area;
    }

    public void setVod_area(String vod_area) {
        this.vod_area = vod_area;
    }

    public String getVod_lang() {
        return vod_lang;
    }

    public void setVod_lang(String vod_lang) {
        this.vod_lang = vod_lang;
    }

    public String getVod_year() {
        return vod_year;
    }

    public void setVod_year(String vod_year) {
        this.vod_year = vod_year;
    }

    public String getVod_class() {
        return vod_class;
    }

    public void setVod_class(String vod_class) {
        this.vod_class = vod_class;
    }

    public String getVod_content() {
        return vod_content;
    }

    public void setVod_content(String vod_content) {
        this.vod_content = vod_content;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public void setVod_blurb(String vod_blurb) {
        this.vod_blurb = vod_blurb;
    }

    public String getVod_play_url() {
        return vod_play_url;
    }

    public void setVod_play_url(String vod_play_url) {
        this.vod_play_url = vod_play_url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsmove() {
        return ismove;
    }

    public void setIsmove(int ismove) {
        this.ismove = ismove;
    }

    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
