/*
 * Adapts YearBean items to the ChipAdapter base by supplying two things: the text taken from
 * getName and the checked state taken from isCheck. The list and context go straight to the
 * superclass.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.YearAndArea;

import java.util.List;

/**
 * Shows YearBean names as selectable chips.
 */
public class YearAdapter extends ChipAdapter<YearAndArea.YearBean> {

    public YearAdapter(Context context, List<YearAndArea.YearBean> listData) {
        super(context, listData);
    }

    @Override
    protected String getName(YearAndArea.YearBean item) {
        return item.getName();
    }

    @Override
    protected boolean isCheck(YearAndArea.YearBean item) {
        return item.isCheck();
    }
}
