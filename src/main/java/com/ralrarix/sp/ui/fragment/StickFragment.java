/*
 * Shows a tab bar of eight category names over a ViewPager of eight category fragments, keeping
 * tab i and page i in step. initData fills the names and the fragments in matching order, and
 * initTabLayout builds a custom view for each tab. initWidget attaches the pager through the child
 * fragment manager. initClick links the two both ways: selecting a tab moves the pager and
 * restyles the tab's text and underline, and swiping to a page selects the matching tab.
 */
package com.ralrarix.sp.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrarix.sp.R;
import com.ralrarix.sp.http.entity.CateGory;
import com.ralrarix.sp.ui.activity.SearchActivity;
import com.ralrarix.sp.ui.adapter.FragmentAdapter;
import com.ralrarix.sp.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 追剧的fragment 菜单
 */

public class StickFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab titles; index i must match the fragment at the same index in fragmentList, because the
     * tab position is used as the page index.
     */
    private List<CateGory> cateGoryList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_stick;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The order of these names and of the fragments below is the tab-to-page mapping, so a new
        // category needs an entry at the same position in both lists.
        cateGoryList.add(new CateGory("推荐"));
        cateGoryList.add(new CateGory("电影"));
        cateGoryList.add(new CateGory("国产剧"));
        cateGoryList.add(new CateGory("美剧"));
        cateGoryList.add(new CateGory("韩剧"));
        cateGoryList.add(new CateGory("日剧"));
        cateGoryList.add(new CateGory("动漫"));
        cateGoryList.add(new CateGory("综艺"));
        fragmentList.add(new TuiJianFragment());
        fragmentList.add(new DianYingFragment());
        fragmentList.add(new DianShiJuFragment());
        fragmentList.add(new MeiJuFragment());
        fragmentList.add(new HanJuFragment());
        fragmentList.add(new RiJuFragment());
        fragmentList.add(new DongMnFragment());
        fragmentList.add(new ZongYiFragment());
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        initTabLayout();

        // The child fragment manager makes this fragment, not the activity, the owner of the page
        // fragments.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.setFragmentList(fragmentList);
        viewPager.setAdapter(adapter);
        // Tab 0 exists because initTabLayout just added one tab per category; the pager is then
        // moved to that same position.
        mTabLayout.getTabAt(0).select();
        viewPager.setCurrentItem(mTabLayout.getSelectedTabPosition());
    }

    @Override
    protected void initClick() {
        super.initClick();


        //设置tablayout的点击监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Moves the pager to the new tab. Setting the page that is already current does not
            // fire onPageSelected, so this listener and the page listener do not call each other
            // without end.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(mTabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //设置tab的点击监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Gives the selected tab an underline, bold text and 16sp size. The color is the same
            // yellow as unselected tabs, so size, weight and underline mark the difference.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView title = customView.findViewById(R.id.tv);
                View view = customView.findViewById(R.id.view);
                view.setVisibility(View.VISIBLE);
                title.setTextColor(getResources().getColor(R.color.colorYellow));
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextSize(16);
            }

            // Returns a tab to the unselected look that initTabLayout gives every tab except the
            // first.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView title = customView.findViewById(R.id.tv);
                View view = customView.findViewById(R.id.view);
                view.setVisibility(View.GONE);
                title.setTextSize(14);
                title.setTypeface(Typeface.DEFAULT);
                title.setTextColor(getResources().getColor(R.color.colorYellow));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //设置viewpager的滚动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab, which runs both tab listeners; the tab
                // listener's pager call does nothing because that page is already current.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates one custom view per category and sets its text from the CateGory name. Tab 0 gets
     * the selected look here directly, matching what the selection listener would apply.
     */
    private void initTabLayout() {

        for (int i = 0; i < cateGoryList.size(); i++) {
            CateGory cateGory = cateGoryList.get(i);
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item, null);
            TextView title = view.findViewById(R.id.tv);
            View viewLine = view.findViewById(R.id.view);
            title.setText(cateGory.getName());
            title.setTextColor(getResources().getColor(R.color.colorYellow));
            if (i == 0) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextSize(16);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                title.setTextSize(14);
                title.setTypeface(Typeface.DEFAULT);
                viewLine.setVisibility(View.GONE);
            }
            tab.setCustomView(view);

            mTabLayout.addTab(tab);
        }

        mTabLayout.getTabAt(0).select();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterknife onCreateView必须进行绑定
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Bound to the search icon only, so the method needs no view argument.
     */
    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        /*
         点击跳转到搜索
         */
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }
}
