/*
 * Shows the app version, an information-flow ad and a horizontal strip of saved History records,
 * and routes taps on its menu rows to help, disclaimer, share and update actions. initData loads
 * every History row from DbController into mHistoryList in reverse order. initWidget hands that
 * list to a LikeAdapter, and initClick turns a tapped record into a Video for one of two player
 * screens. A LikeEvent on EventBus makes onUpdateUI reload the list and the empty hint from the
 * database.
 */
package com.ralrarix.sp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.helper.InformationFlowHelper;
import com.ralrarix.sp.ad.matrix.MadsListEntity;
import com.ralrarix.sp.ad.util.AD;
import com.ralrarix.sp.ad.util.Tool;
import com.ralrarix.sp.db.entity.DbController;
import com.ralrarix.sp.db.entity.History;
import com.ralrarix.sp.event.LikeEvent;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.activity.DianShiJuPlayerActivity;
import com.ralrarix.sp.ui.activity.DianYingPlayerActivity;
import com.ralrarix.sp.ui.activity.IssueHelpActivity;
import com.ralrarix.sp.ui.activity.MianZeActivity;
import com.ralrarix.sp.ui.adapter.LikeAdapter;
import com.ralrarix.sp.ui.base.BaseFragment;
import com.ralrarix.sp.ui.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; unbinding it sets the four bound view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.frame_ad)
    FrameLayout mFrameAdLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private LikeAdapter likeAdapter;
    /**
     * Holds the History rows in the reverse of the order searchAllHistory returns them. initWidget
     * and onUpdateUI give this same list object to likeAdapter, and tap positions are looked up in
     * it.
     */
    private List<History> mHistoryList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here so that onUpdateUI receives LikeEvent posts; the matching unregister is
        // in onDestroyView.
        EventBus.getDefault().register(this);

        //加载广告
        int widthPx = Tool.getScreenWidth(getContext());
        // The ad helper takes the width in dp, so the screen width in pixels is converted first.
        int widthDP = Tool.px2dip(getContext(), widthPx);
        InformationFlowHelper.create(getContext()).showInfoAd(mFrameAdLayout, getActivity(), widthDP, 0);

        //搜索数据
        DbController dbController = DbController.getInstance(getContext());
        // Reads every History row; the reverse that follows puts the row the database returns last
        // at index 0, so that row is first in the strip.
        mHistoryList.addAll(dbController.searchAllHistory());
        //反转list
        Collections.reverse(mHistoryList);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Shows the version name string, not the numeric version code that the update branch
        // compares.
        mTvVersionCode.setText(Tool.getVersionName(getContext()));

        // The hint is only hidden here, never shown, so with an empty list it keeps the visibility
        // the layout gives it.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            tvHint.setVisibility(View.GONE);
        }
        //设置横向的布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        likeAdapter = new LikeAdapter(getContext(), mHistoryList);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(likeAdapter);
    }

    @Override
    protected void initClick() {
        // likeAdapter is assigned in initWidget, so this must run after initWidget or the
        // setListener call below fails on null.
        super.initClick();

        //点击recycler view的点击监听
        likeAdapter.setListener(new LikeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int clickItemPosition) {
                Toast.makeText(getContext(), "onClick", Toast.LENGTH_SHORT).show();
                //获取点击的条目
                History history = mHistoryList.get(clickItemPosition);
                // Copies the tapped History's fields into a new Video, so the player screens get
                // the same "bean" extra type that TuiJianFragment sends.
                Video video = new Video();
                video.setVod_name(history.getName());
                video.setVod_director(history.getDaoYan());
                video.setVod_actor(history.getZhuYan());
                video.setVod_area(history.getArea());
                video.setVod_lang(history.getLang());
                video.setVod_class(history.getClasss());
                video.setVod_year(history.getYear());
                video.setVod_content(history.getJianJie());
                video.setVod_id(history.getVideoId());
                video.setVod_pic(history.getIcon());
                video.setLike(history.getLike());
                video.setVod_play_url(history.getUrl());

                // A videoType of 1 opens DianYingPlayerActivity; any other value, including 0,
                // opens DianShiJuPlayerActivity.
                if (history.getVideoType() == 1) {
                    Intent intent = new Intent(getContext(), DianYingPlayerActivity.class);
                    intent.putExtra("bean", video);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), DianShiJuPlayerActivity.class);
                    intent.putExtra("bean", video);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * All five rows call this method, and the switch on the clicked view's id picks the action.
     */
    @OnClick({R.id.ll_issue, R.id.ll_mianze, R.id.ll_share, R.id.ll_update, R.id.ll_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_issue:
                //常见问题
                Intent intent = new Intent(getContext(), IssueHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mianze:
                //免责声明
                Intent intent1 = new Intent(getContext(), MianZeActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_share:
                //分享
                new ShareDialog(getContext()).show();
                break;
            case R.id.ll_update:
                //跟新
                MadsListEntity.DataBean dataBean = AD.AdMatrixList.get(2);
                String link = dataBean.getLinks();
                // The version is the text after the first underscore of the ad name, e.g. "x_12"
                // gives "12" and "x_12_y" also gives "12". A name without an underscore or without
                // digits there counts as version 0, so no update is offered.
                String[] names = dataBean.getAdname().split("_");
                // Allowing at most nine digits keeps the value below Integer.MAX_VALUE, so
                // parseInt cannot overflow. For example, "x_7" with installed code 6 opens the
                // link, while "x_6" shows the no-update toast.
                String strVersion = names.length > 1 && names[1].matches("\\d{1,9}") ? names[1] : "0";
                int currentVersion = Tool.getVersionCode(getContext());
                if (Integer.parseInt(strVersion) > currentVersion){
                    Uri uri = Uri.parse(link);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }else {
                    Toast.makeText(getContext(),"暂无更新",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InformationFlowHelper.create(getContext()).destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The bound view fields stay null until this bind, so nothing may touch them before
        // onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterknife onCreateView必须进行绑定
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null again until the next onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /*
      收藏改变通知UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUI(LikeEvent event) {

        //搜索数据
        DbController dbController = DbController.getInstance(getContext());
        // ThreadMode.MAIN delivers this on the UI thread, so views can be changed directly. The
        // event's contents are not read: every LikeEvent reloads the whole list in the same
        // reversed order as initData.
        mHistoryList.clear();
        mHistoryList.addAll(dbController.searchAllHistory());
        //反转list
        Collections.reverse(mHistoryList);

        likeAdapter.setListData(mHistoryList);
        likeAdapter.notifyDataSetChanged();

        // Unlike initWidget, this sets the hint both ways, so it reappears once the last record is
        // gone.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
        }
    }
}
