package com.ralrarix.sp.ui.fragment;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.base.BaseFragment;

public class XiaoShuoFragment extends BaseFragment {


    private String url;

    @Override
    protected int getContentId() {
        // Shares the fragment_dian_ying layout instead of having a layout of its own.
        return R.layout.fragment_dian_ying;
    }
}
