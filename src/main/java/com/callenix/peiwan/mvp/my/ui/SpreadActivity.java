/*
 * Shows a self-promotion menu and opens a different screen for each of six rows. onViewClicked
 * receives the tapped row from SpreadActivity_ViewBinding and picks the class to start by view id.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.view.View;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;

/**
 * 自我推广
 */
public class SpreadActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_spread;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("自我推广");
    }

    @Override
    public void initListener() {

    }


    public void onViewClicked(View view) {
        // One Intent is built per click and only its target class changes, so none of the opened
        // screens receive extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.zw_extension_rl:
                intent.setClass(mContext, ZWExtensionActivity.class);
                startActivity(intent);
                break;
            case R.id.caution_money_rl:
                intent.setClass(mContext, CautionMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.phone_remind_rl:
                intent.setClass(mContext, PhoneRemindActivity.class);
                startActivity(intent);
                break;
            case R.id.order_discount_rl:
                intent.setClass(mContext, DiscountFragment.class);
                startActivity(intent);
                break;
            case R.id.experience_settings_rl:
                intent.setClass(mContext, EightFragment.class);
                startActivity(intent);
                break;
            case R.id.message_settings_rl:
                intent.setClass(mContext, MessageSettingActivity.class);
                startActivity(intent);
                break;
            // Ids not listed are ignored; the binding attaches this handler only to the six listed
            // rows.
            default:
                break;
        }
    }
}
