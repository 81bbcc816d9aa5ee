/*
 * Gives ChipAdapter the two things it asks of each area: the label from getVod_area and the
 * checked flag from isCheck. Both are read straight from the item, so the selection lives on the
 * items themselves.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.YearAndArea;

import java.util.List;

/**
 * Shows AreaBean areas (getVod_area) as selectable chips.
 */
public class DiquAdapter extends ChipAdapter<YearAndArea.AreaBean> {

    public DiquAdapter(Context context, List<YearAndArea.AreaBean> listData) {
        super(context, listData);
    }

    @Override
    protected String getName(YearAndArea.AreaBean item) {
        return item.getVod_area();
    }

    @Override
    protected boolean isCheck(YearAndArea.AreaBean item) {
        return item.isCheck();
    }
}
