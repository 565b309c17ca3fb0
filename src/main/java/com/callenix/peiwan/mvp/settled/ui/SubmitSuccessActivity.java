/*
 * Confirmation screen shown after a submission. It shows a notice with the reviewer ID in red and
 * swallows back presses, so the tv_go button's click is its way out. When destroyed, it broadcasts
 * ACTION_CONFIRM_REVIEW on the default EventBus.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SubmitSuccessActivity extends BaseActivity {


    TextView tvGo;
    TextView tvContent;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_submit_success);
    }


    @Override
    public void initData() {
        SpannableString spannableString = new SpannableString("审核会在2个工作日内完成，如有任何疑问可搜索审核人员ID:80004进行咨询");
        // Start 29 and end 34 (end exclusive) select the five digits 80004 in the message, so
        // editing the text means recounting both indices.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 29, 34, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
    }

    @Override
    public void initListener() {

    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted as a plain String event, so it reaches subscribers that accept String. It fires
        // on every destruction of this activity.
        EventBus.getDefault().post(ACTION_CONFIRM_REVIEW);
    }

    @Override
    public void onBackPressed() {
        //屏蔽
    }

    public static final String ACTION_CONFIRM_REVIEW = "action_confirm_review";

}
