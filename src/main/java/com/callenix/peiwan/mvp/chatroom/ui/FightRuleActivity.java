/*
 * Shows the team battle rules page with a translucent status bar and no base header. initData sets
 * a fixed title, and tapping the back image closes the page.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;

public class FightRuleActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_fight_rule;
    }

    @Override
    protected void setStatusBar() {
        // Passing true makes the window draw behind a translucent status bar.
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        // In pan mode the window shifts instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvTitle.setText("团战规则");
    }

    public void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
