/*
 * Shows a wheel picker for a full date and time, with year, month, day, hour, minute and second
 * columns, inside a fixed range. When the user confirms, the chosen moment is written into the
 * given TextView as yyyy-MM-dd HH:mm:ss. dateTimeToStr2 does that formatting and can also be
 * called on its own.
 */
package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述 :日期选择
 */
public class DateUtils {
    public static void setTimerSelect(Context context, final TextView view) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 is the first month. set(year, month, day) keeps the
        // current hour, minute and second, so both range bounds carry the time of day at which the
        // method was called.
        startDate.set(2018, 0, 1);
        endDate.set(2020, 0, 28);

        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Runs only when the user confirms; cancelling or leaving the picker does not
                // touch the TextView.
                view.setText(dateTimeToStr2(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.rgb(51, 51, 51))//标题文字颜色
                .setSubmitColor(Color.rgb(255, 62, 1))//确定按钮文字颜色
                .setCancelColor(Color.rgb(255, 62, 1))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setTextColorCenter(Color.rgb(255, 62, 1))//设置滚轮文字颜色
                .setLineSpacingMultiplier(2)//设置两横线之间的间隔倍数
                .build();
        // Sets the wheels to the current moment once more just before showing, so the picker opens
        // at "now" each time it is shown.
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
		pvTime.show();

    }

    public static final String dateTimeToStr2(Date date) {
        // Uses a 24-hour clock with zero-padded fields, so hour 9 prints as 09, and applies the
        // default time zone. A new formatter per call keeps this static method usable from any
        // thread, since SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
}
