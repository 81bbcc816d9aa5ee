/*
 * A bean carrying one keyword; DbController stores name in the table's unique column.
 */
package com.ralrarix.sp.db.entity;

/**
 * A saved search keyword.
 */
public class SearchHistory {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
