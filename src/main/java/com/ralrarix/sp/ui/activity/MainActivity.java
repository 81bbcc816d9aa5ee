/*
 * Hosts three fragment pages in a ViewPager kept in step with a bottom navigation bar. On start it
 * shows a banner plus either the user policy dialog or a full-screen ad. Swiping a page checks the
 * matching menu item. Tapping a menu item switches the page, and tapping the first or third item
 * also posts a JieShuoEvent with flag 1. The back key is intercepted: it posts a flag-2 event
 * while Constants.isFull is set, and otherwise needs a second press within 2 s before the exit
 * dialog appears.
 */
package com.ralrarix.sp.ui.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.helper.BannerHelper;
import com.ralrarix.sp.ad.matrix.MatrixAD;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.ad.util.SharedPreUtils;
import com.ralrarix.sp.ui.adapter.FragmentAdapter;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.ralrarix.sp.ui.dialog.ExitDialog;
import com.ralrarix.sp.ui.dialog.UserPolicyDialog;
import com.ralrarix.sp.ui.fragment.JieShuoFragment;
import com.ralrarix.sp.ui.fragment.SettingFragment;
import com.ralrarix.sp.ui.fragment.StickFragment;
import com.ralrarix.sp.ui.fragment.jieshuo.JieShuoEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_vp)
    ViewPager mViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.frame_ad)
    FrameLayout frameAd;
    /**
     * The order must match the navigation menu, since page position i is paired with menu item i.
     */
    private ArrayList<Fragment> mFragmentList;
    private long firstTime = 0;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new StickFragment());
        mFragmentList.add(new JieShuoFragment());
        mFragmentList.add(new SettingFragment());
        // A limit of 3 keeps all three pages in memory, so switching tabs does not recreate their
        // fragments.
        mViewPager.setOffscreenPageLimit(3);

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // A stored false, or no stored value, shows the policy dialog; the screen ad is shown only
        // once the flag is true.
        boolean policyAgreed = SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false);
        if (!policyAgreed)
            new UserPolicyDialog(this).show();
        else
            MatrixAD.showScreen(this, 0);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(0);
        mNavigation.setSelectedItemId(mNavigation.getMenu().getItem(0).getItemId());

        BannerHelper.create(this).showBanner(frameAd, this, 0);

    }


    @Override
    protected void initClick() {
        super.initClick();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu is indexed by page position, so menu item i must belong to fragment i.
                mNavigation.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_jieshuo:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.navigation_mine:
                    mViewPager.setCurrentItem(2);
                    EventBus.getDefault().post(new JieShuoEvent().setFlg(1));
                    break;
                case R.id.navigation_shouye:
                    mViewPager.setCurrentItem(0);
                    EventBus.getDefault().post(new JieShuoEvent().setFlg(1));
                    break;
            }
            // Returning false leaves the check mark to onPageSelected, which runs once the page
            // changes.
            return false;
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (Constants.isFull) {
                EventBus.getDefault().post(new JieShuoEvent().setFlg(2));
                return true;
            }
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press always shows the hint. For example,
            // presses at t and t+1500 ms open the dialog, while presses at t and t+2500 ms show
            // the hint again.
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {//两次按键小于2秒时，弹出退出确认框
                new ExitDialog(this, new ExitDialog.onExitDialogClickListener() {
                    @Override
                    public void onClick() {
                        // Ends the whole process rather than only this activity.
                        System.exit(0);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
            // The back key is consumed in every branch, so the default finish never runs.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
