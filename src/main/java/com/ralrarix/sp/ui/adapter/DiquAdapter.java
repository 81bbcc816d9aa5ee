package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.YearAndArea;

import java.util.List;

/**
 * Shows AreaBean areas (getVod_area) as selectable chips.
 */
public class DiquAdapter extends ChipAdapter<YearAndArea.AreaBean> {

    public DiquAdapter(Context context, List<YearAndArea.AreaBean> mFruitList) {
        super(context, mFruitList);
    }

    @Override
    protected String getName(YearAndArea.AreaBean fruit) {
        return fruit.getVod_area();
    }

    @Override
    protected boolean isCheck(YearAndArea.AreaBean fruit) {
        return fruit.isCheck();
    }
}
