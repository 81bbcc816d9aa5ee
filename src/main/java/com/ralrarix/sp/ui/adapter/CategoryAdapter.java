package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.ErJiCateGory;

import java.util.List;

/**
 * Shows ErJiCateGory names as selectable chips.
 */
public class CategoryAdapter extends ChipAdapter<ErJiCateGory> {

    public CategoryAdapter(Context context, List<ErJiCateGory> mFruitList) {
        super(context, mFruitList);
    }

    @Override
    protected String getName(ErJiCateGory fruit) {
        return fruit.getName();
    }

    @Override
    protected boolean isCheck(ErJiCateGory fruit) {
        return fruit.isCheck();
    }
}
