/*
 * Shows a fixed identity check status screen whose only action, the ivFinish click bound in
 * AuthNameingActivity_ViewBinding, closes it.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.widget.ImageView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;

public class AuthNameingActivity extends BaseHeaderActivity {


    ImageView ivFinish;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_nameing;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "实名认证";
    }

    public void onViewClicked() {
        finish();
    }
}
