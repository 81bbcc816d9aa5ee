/*
 * Shows a static disclaimer page under a toolbar with a white title and back icon on the base
 * colour; tapping the back icon finishes the activity.
 */
package com.ralrarix.sp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.base.BaseActivity;

public class MianZeActivity extends BaseActivity {

    @BindView(R.id.toolbar_onBack)
    ImageView toolbarOnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.rl_tool_layout)
    RelativeLayout rlToolLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here runs after super.onCreate, so the annotated fields are set from the layout
        // that getContentId names.
        ButterKnife.bind(this);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_mian_ze;
    }




    @Override
    protected void initWidget() {
        super.initWidget();
        // The background, the white title and the white back icon are set together so the toolbar
        // stays readable on the base colour.
        rlToolLayout.setBackgroundResource(R.color.colorBaseColor);
        toolbarTitle.setText("免责声明");
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarOnBack.setImageResource(R.drawable.icon_back_white);
    }

    @OnClick(R.id.toolbar_onBack)
    public void onViewClicked() {
        finish();
    }
}
