package com.ralrarix.sp.http.entity;

/**
 * 二级分类, check marks the chip that is selected.
 */
public class ErJiCateGory {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
