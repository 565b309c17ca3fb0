/*
 * Binds one order row per item in a list: every bind fills the avatar, service icon, nickname,
 * skill, count, pay time and price, then sets a status label and which of four action buttons are
 * visible from order_status and order_class. Rows whose getSecond is positive also run a
 * one-second countdown. Its deadline is fixed on the item's first bind and kept in a weak map
 * keyed by the item, while the running timer is kept per timer view so that rebinding a recycled
 * view stops the old one. When any countdown ends, the single listener from setOnFinishListener is
 * told, and cancelAllTimers stops every timer stored so far.
 */
package com.callenix.peiwan.mvp.main.assistant.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderInfoBean;
import com.callenix.peiwan.util.CountTimer;
import com.callenix.peiwan.util.TimeFormatUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AssistantOrderAdapter extends BaseQuickAdapter<AssistantOrderInfoBean, BaseViewHolder> {
    public AssistantOrderAdapter(List<AssistantOrderInfoBean> list) {
        super(R.layout.item_peiwan_order, list);
    }

    /**
     * Running timers keyed by the hashCode of a row's tv_timer view, so each row view has at most
     * one timer on record and the next bind of that view can find and cancel it.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * End time (elapsedRealtime, ms) of each item's countdown, set on its first bind.
     */
    private Map<AssistantOrderInfoBean, Long> countDownDeadlines = new WeakHashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, AssistantOrderInfoBean item) {
        // All four buttons are registered on every bind, even while hidden, so the owner's
        // child-click listener receives taps on whichever ones the status switch below makes
        // visible.
        helper.addOnClickListener(R.id.button_theme_solid)
                .addOnClickListener(R.id.button_theme_hollow)
                .addOnClickListener(R.id.button_green)
                .addOnClickListener(R.id.button_black);
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_head), item.getAvatar());
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_service), item.getApp_icon_path(), 0, 0);
        helper.setText(R.id.tv_nick, item.getNickname());
        helper.setText(R.id.tv_skill, item.getClass_name());
        helper.setText(R.id.tv_num, item.getOrder_num() + "");
        helper.setText(R.id.tv_time, TimeFormatUtils.format(item.getPay_order_time()));

        ImageView imageNew = helper.getView(R.id.iv_invite_new_zx);
        TextView tvLeftBtn = helper.getView(R.id.button_black);
        TextView tvRightBtnGreen = helper.getView(R.id.button_theme_hollow);
        TextView tvRightBtnSolid = helper.getView(R.id.button_theme_solid);
        TextView tvCenterBtn = helper.getView(R.id.button_green);
        if (item.order_class == 3) {
            imageNew.setVisibility(View.VISIBLE);
            // order_money is in hundredths: 1550 becomes 1550.0 / 100 = 15.5 and shows as "¥
            // 15.5". A value whose string form is not a number makes parseDouble throw
            // NumberFormatException.
            helper.setText(R.id.tv_money, "¥ " + Double.parseDouble(item.getOrder_money() + "") / 100);
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.invite_tv_red));
        } else {
            imageNew.setVisibility(View.GONE);
            helper.setText(R.id.tv_money, "¥ " + Double.parseDouble(item.getOrder_money() + "") / 100);
            helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black_content));
        }

        // Every button is hidden first because row views are reused; without this, buttons shown
        // for an earlier item's status would stay visible, since the switch below only makes
        // buttons visible.
        tvLeftBtn.setVisibility(View.GONE);
        tvRightBtnGreen.setVisibility(View.GONE);
        tvRightBtnSolid.setVisibility(View.GONE);
        tvCenterBtn.setVisibility(View.GONE);
        // Cancels the timer left on this view by an earlier bind, so two timers never write to the
        // same TextView.
        CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_timer).hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        TextView tvTime = helper.getView(R.id.tv_timer);
        // getSecond() is the remaining time in seconds. For example, 90 on an item's first bind
        // sets a deadline 90000 ms ahead; later binds resume from that deadline with 1000 ms ticks.
        long remaining = 0;
        if (item.getSecond() > 0) {
            Long deadline = countDownDeadlines.get(item);
            if (deadline == null) {
                deadline = SystemClock.elapsedRealtime() + (long) (item.getSecond() * 1000);
                countDownDeadlines.put(item, deadline);
            }
            remaining = deadline - SystemClock.elapsedRealtime();
        }
        // If the deadline has already passed, remaining is zero or negative and the timer view is
        // hidden instead of starting a timer.
        if (remaining > 0) {
            tvTime.setVisibility(View.VISIBLE);
            CountDownTimer countTimer = new CountTimer(remaining, 1000, tvTime) {
                @Override
                public void onFinish() {
                    // Runs CountTimer's own finish step first, then notifies the shared listener;
                    // the listener is not told which row finished.
                    super.onFinish();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
            countTimer.start();
            // Stored under the same view hash that the lookup above uses, replacing that view's
            // earlier entry.
            countDownCounters.put(helper.getView(R.id.tv_timer).hashCode(), countTimer);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // The status is matched as a string. Values with no case clear tv_status.
        switch (String.valueOf(item.getOrder_status())) {
            case "1":
                helper.setText(R.id.tv_status, "待付款");
                break;
            case "2":
                helper.setText(R.id.tv_status, "待接单");
                tvRightBtnSolid.setVisibility(View.VISIBLE);
                tvRightBtnSolid.setText("确认接单");
                // order_class 3 marks a special order: it shows the new badge and red price above,
                // hides the decline button here and hides the contact button for status 5.
                if (item.order_class == 3) {
                    tvLeftBtn.setVisibility(View.GONE);
                } else {
                    tvLeftBtn.setVisibility(View.VISIBLE);
                }
                tvLeftBtn.setText("不接单");
                break;
            case "3":
            case "7":
                helper.setText(R.id.tv_status, "进行中");
                tvRightBtnGreen.setVisibility(View.VISIBLE);
                tvRightBtnGreen.setText("联系TA");
                // A zero getSecond in status 3 or 7 replaces the in-progress label with the
                // confirmation label; no timer runs for it because remaining stays 0.
                if (item.getSecond() == 0) {
                    helper.setText(R.id.tv_status, "待确认");
                }
                break;
            case "5":
                helper.setText(R.id.tv_status, "申诉中");
                if (item.order_class == 3) {
                    tvRightBtnGreen.setVisibility(View.GONE);
                } else {
                    tvRightBtnGreen.setVisibility(View.VISIBLE);
                }
                tvRightBtnGreen.setText("联系TA");
                break;
            case "6":
                helper.setText(R.id.tv_status, "退款中");
                tvRightBtnGreen.setVisibility(View.VISIBLE);
                tvRightBtnGreen.setText("联系TA");
                tvLeftBtn.setVisibility(View.VISIBLE);
                tvLeftBtn.setText("处理退款");
                break;
            default:
                helper.setText(R.id.tv_status, "");
                break;
        }

    }

    /**
     * Cancels each timer recorded by convert. The entries stay in countDownCounters, so a later
     * bind of the same view just cancels an already stopped timer.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null)
            return;
        int count = countDownCounters.size();
        for (int i = 0; i < count; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Single callback shared by all rows, fired from onFinish of whichever row's countdown ends.
     */
    public interface CountFinishListener {
        void onFinish();
    }

    private CountFinishListener listener;

    public void setOnFinishListener(CountFinishListener listener) {
        this.listener = listener;
    }
}
