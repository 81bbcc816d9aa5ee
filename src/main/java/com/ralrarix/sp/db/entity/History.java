/*
 * A plain mutable bean with one field per history-table column except _id.
 * DbController.insertOrReplace copies each getter into ContentValues, and searchAllHistory fills a
 * new instance through the setters, so adding a field means changing both methods and the CREATE
 * TABLE statement.
 */
package com.ralrarix.sp.db.entity;

/**
 * A stored video: what the players save when it is liked, and what the likes list reopens.
 * videoType 1 is a film, 2 a series.
 */
public class History {
    /**
     * Stored as INTEGER 1 or 0. searchAllHistory reads back only rows with 1, so every instance it
     * returns has true here.
     */
    private boolean like;
    /**
     * A null string field is written as SQL NULL and read back as null.
     */
    private String icon;
    /**
     * The key of the UNIQUE column: storing another History with the same videoId replaces the
     * row.
     */
    private String videoId;
    private String jianJie;
    private String area;
    private String classs;
    private String year;
    private String lang;
    /**
     * A primitive, so an instance whose type was never set writes 0.
     */
    private int videoType;
    private String daoYan;
    private String zhuYan;
    private String name;
    private String url;

    public boolean getLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getJianJie() {
        return jianJie;
    }

    public void setJianJie(String jianJie) {
        this.jianJie = jianJie;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getClasss() {
        return classs;
    }

    public void setClasss(String classs) {
        this.classs = classs;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getDaoYan() {
        return daoYan;
    }

    public void setDaoYan(String daoYan) {
        this.daoYan = daoYan;
    }

    public String getZhuYan() {
        return zhuYan;
    }

    public void setZhuYan(String zhuYan) {
        this.zhuYan = zhuYan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
