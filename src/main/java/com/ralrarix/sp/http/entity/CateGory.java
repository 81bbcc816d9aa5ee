/*
 * Holds one name set at construction, with no setter to change it.
 */
package com.ralrarix.sp.http.entity;

/**
 * 一级分类
 */
public class CateGory {
    private String name;

    public CateGory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
