/*
 * Lets the user switch message vibration and sound on or off, and shows whether the app's
 * notifications are enabled at system level. The two check boxes load from the shared-preference
 * keys message_tip and ringtone, defaulting to true, and write back on every change. The
 * notification status is checked again in onStart, so returning from system settings shows the
 * current state. Tapping the layout_has row opens the system details page for this package.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.SharedPreferencesUtils;

/**
 * 消息设置
 */

public class MessageSettingActivity extends BaseActivity {

    @BindView(R.id.cb_vibrator)
    CheckBox cbVibrator;
    @BindView(R.id.cb_voice)
    CheckBox cbVoice;
    @BindView(R.id.layout_has)
    LinearLayout layoutHas;
    @BindView(R.id.layout_no_has)
    ImageView layoutNoHas;
    @BindView(R.id.notificationStatus)
    TextView notificationStatus;

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start rather than once, since the user can change it in system settings
        // and come back.
        boolean isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        // When notifications are off, the layout_no_has image shows and the status text uses the
        // theme colour; when on, the layout_has row shows instead.
        if (isOpened == false) {
            layoutNoHas.setVisibility(View.VISIBLE);
            layoutHas.setVisibility(View.GONE);
            notificationStatus.setText("未开启");
            notificationStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
        } else {
            layoutNoHas.setVisibility(View.GONE);
            layoutHas.setVisibility(View.VISIBLE);
            notificationStatus.setText("开启");
            notificationStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_content));
        }
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("消息提醒设置");
        // Both switches start checked when no value has been saved yet.
        cbVibrator.setChecked(SharedPreferencesUtils.getInstance(this).get("message_tip", true));
        cbVoice.setChecked(SharedPreferencesUtils.getInstance(this).get("ringtone", true));
    }

    @Override
    public void initListener() {
        cbVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.getInstance(mContext).put("message_tip", b);
            }
        });

        cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferencesUtils.getInstance(mContext).put("ringtone", b);
            }
        });
    }

    @OnClick(R.id.layout_has)
    public void onViewClicked(View view) {
        try {
            Intent intent = new Intent();
            // NEW_TASK together with a package URI for this app opens its system details page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            // If the intent cannot be started, the exception is only logged and nothing opens.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }
}
