/*
 * Shows a full-screen rules page with a translucent status bar and without the base class header.
 * It sets its own title text and closes when the back button is tapped;
 * ActivityRulesActivity_ViewBinding wires up its views and click handler.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.WindowManager;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;

public class ActivityRulesActivity extends BaseActivity {


    TextView tvTitle;

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    public void initData() {

        // When the keyboard opens, the window pans instead of resizing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        tvTitle.setText("活动规则");
    }

    @Override
    public void initListener() {
    }


    public void onViewClicked() {
        finish();
    }

}
