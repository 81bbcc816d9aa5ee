package com.ralrarix.sp.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getContentId(), binds the views on it, then runs initData, initWidget and initClick in
 * that order. That happens once per fragment: a pager that drops the page and shows it again gets
 * the same view back, with the state the user left.
 */
public abstract class BaseFragment extends Fragment {

    private View mView;

    protected abstract int getContentId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(getContentId(), container, false);
        ButterKnife.bind(this, mView);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        return mView;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }
}
