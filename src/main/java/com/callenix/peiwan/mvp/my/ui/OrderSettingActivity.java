/*
 * Lets the user set the daily times at which they go online and offline for taking orders.
 * initData fetches the saved settings through OrderSettingPresenter, and getSuccess copies them
 * into two checkboxes and two time labels; each checkbox shows or hides its time row. Tapping a
 * time label opens an hour-and-minute picker. The submit button checks that each switched-on
 * checkbox has a time, then sends both times and both states to the presenter. A successful save
 * shows the message and closes the screen.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.bean.OrderSettingBean;
import com.callenix.peiwan.mvp.my.contract.OrderSettingContract;
import com.callenix.peiwan.mvp.my.presenter.OrderSettingPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrderSettingActivity extends BaseHeaderActivity implements OrderSettingContract.OrderSettingView {


    CheckBox cbUp;
    TextView tvUp;
    CheckBox cbDown;
    TextView tvDown;
    TextView tvSubmit;
    RelativeLayout rlUp;
    RelativeLayout rlDown;
    private OrderSettingPresenter presenter = new OrderSettingPresenter(this);
    private OrderSettingBean bean;

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        presenter.get(map);
    }

    @Override
    public void initListener() {
        //上线时间
        cbUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on user taps and on any setChecked call that changes the state, such as
                // those in getSuccess.
                if (isChecked) {
                    rlUp.setVisibility(View.VISIBLE);
                } else {
                    rlUp.setVisibility(View.GONE);
                }
            }
        });
        //下线时间
        cbDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rlDown.setVisibility(View.VISIBLE);
                } else {
                    rlDown.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_setting;
    }

    @Override
    public String setTitle() {
        return "接单设置";
    }

    /**
     * Called by the binding class for clicks on the two time labels and the submit button, which
     * are told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_up:
                setTime(tvUp);
                break;
            case R.id.tv_down:
                setTime(tvDown);
                break;
            case R.id.tv_submit:
                // A time is required only when its switch is on; with the switch off, an empty
                // time is allowed through.
                if (cbUp.isChecked() && tvUp.getText().toString().equals("")) {
                    ToastUtils.show("请选择上线时间");
                    return;
                }
                if (cbDown.isChecked() && tvDown.getText().toString().equals("")) {
                    ToastUtils.show("请选择下线时间");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(this));
                // Both times are sent even when their switch is off; the status fields carry "1"
                // for on and "0" for off.
                map.put("onlinetime", tvUp.getText().toString());
                map.put("onlinestatus", cbUp.isChecked() ? "1" : "0");
                map.put("offlinetime", tvDown.getText().toString());
                map.put("offlinestatus", cbDown.isChecked() ? "1" : "0");
                presenter.set(map);
                break;
        }
    }

    /**
     * 设置时间
     */
    public void setTime(final TextView textView) {
        //时间选择器
        Calendar c = Calendar.getInstance();
        // Only the fourth and fifth type flags, hour and minute, are true, so the picker shows
        // just those wheels; the chosen time is written into the label as HH:mm:ss.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView.setText(TimeUtils.date2String(date, new SimpleDateFormat("HH:mm:ss", Locale.CHINESE)));
            }
        }) .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        // Opens the picker at the current time, not at the time already in the label.
        pvTime.setDate(c);
        pvTime.show();
    }

    @Override
    public void getSuccess(OrderSettingBean orderSettingBean) {
        bean = orderSettingBean;
        // Server status "1" turns the switch on; any other value turns it off.
        if (bean.onlinestatus.equals("1")) {
            cbUp.setChecked(true);
        }else {
            cbUp.setChecked(false);
        }
        tvUp.setText(bean.onlinetime);
        if (bean.offlinestatus.equals("1")) {
            cbDown.setChecked(true);
        }else {
            cbDown.setChecked(false);
        }
        tvDown.setText(bean.offlinetime);
    }

    @Override
    public void getFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setSuccess(String msg) {
        ToastUtils.show(msg);
        // Closes the screen only after a successful save; a failed save leaves it open so the user
        // can try again.
        finish();
    }

    @Override
    public void setFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }
}
