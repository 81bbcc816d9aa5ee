/*
 * Feedback screen: the user types a suggestion and an optional contact, a counter shows the
 * suggestion length out of 150, and submitting reports the suggestion as a Umeng analytics event
 * with id "103". initWidget styles the toolbar white on the base color, initClick attaches the
 * length watcher, and onViewClicked handles back and submit.
 */
package com.ralrarix.sp.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarix.sp.R;
import com.ralrarix.sp.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolbar_onBack)
    ImageView mOnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;
    @BindView(R.id.rl_tool_layout)
    RelativeLayout mToolLayout;

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // White back icon, title and base-color toolbar background restyle the shared toolbar for
        // this screen.
        mOnBack.setImageResource(R.drawable.icon_back_white);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);
        mToolLayout.setBackgroundResource(R.color.colorBaseColor);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // 限制字符
                int number = s.toString().length();
                // The counter updates only up to 150 characters; past that each change shows a
                // toast and the counter keeps its last value, e.g. pasting from 10 to 200
                // characters leaves "10/150".
                if (number <= 150) {
                    mTvCount.setText(number + "/150");
                } else {
                    Toast.makeText(IssueHelpActivity.this, "200字以内", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.toolbar_onBack, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_onBack:
                finish();
                break;
            case R.id.btn_commit:
                String suggest = mEtInputSuggestion.getText().toString();
                // Empty text only prompts; otherwise a confirmation toast shows and both fields
                // are cleared.
                if (TextUtils.isEmpty(suggest)) {
                    Toast.makeText(this, "请输入您的建议或遇到的问题", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "问题已反馈，请耐心等待", Toast.LENGTH_SHORT).show();
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                    // Sends the string saved before clearing, so the event still carries the text;
                    // only the suggestion is passed, as the event value.
                    MobclickAgent.onEvent(IssueHelpActivity.this, "103", suggest);
                }
                break;
        }
    }

}
