/*
 * The setters return this, so an episode can be built in one chained expression such as new
 * Episode().setName(n).setUrl(u). check starts false until it is set.
 */
package com.ralrarix.sp.http.entity;

/**
 * 剧集, one "name$url" part of vod_play_url.
 */
public class Episode {
    private String name;
    private String url;
    private boolean check;

    public String getName() {
        return name;
    }

    public Episode setName(String name) {
        this.name = name;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Episode setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isCheck() {
        return check;
    }

    public Episode setCheck(boolean check) {
        this.check = check;
        return this;
    }
}
