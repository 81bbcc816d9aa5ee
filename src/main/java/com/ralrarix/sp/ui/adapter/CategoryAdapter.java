/*
 * Fills the two ChipAdapter hooks from ErJiCateGory, so the selection state lives in each item,
 * and toggling it needs a notify call on the adapter.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.ErJiCateGory;

import java.util.List;

/**
 * Shows ErJiCateGory names as selectable chips.
 */
public class CategoryAdapter extends ChipAdapter<ErJiCateGory> {

    public CategoryAdapter(Context context, List<ErJiCateGory> listData) {
        super(context, listData);
    }

    @Override
    protected String getName(ErJiCateGory item) {
        return item.getName();
    }

    @Override
    protected boolean isCheck(ErJiCateGory item) {
        return item.isCheck();
    }
}
