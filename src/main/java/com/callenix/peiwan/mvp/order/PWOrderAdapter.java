/*
 * Binds a list of OrderBean rows of two view types, a header row and an order card, and runs a
 * per-row countdown. Each card bind first hides every button and the invite row. It then shows
 * buttons and a status label chosen from cancel_order_status, order_status, order_class,
 * free_flash_money_status and is_appraise. Countdowns live in countDownCounters, keyed by the
 * timer TextView's hashCode, so a recycled view cancels its previous timer before a new one
 * starts. cancelAllTimers stops them all, and the optional CountFinishListener is told when any
 * countdown ends.
 */
package com.callenix.peiwan.mvp.order;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.util.CountTimer;
import com.callenix.peiwan.util.TimeFormatUtils;

import java.util.List;

public class PWOrderAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * One entry per timer TextView instance. Recycled views reuse the same key, so their entries
     * are replaced rather than added.
     */
    private SparseArray<CountDownTimer> countDownCounters;
    private CountFinishListener listener;

    public PWOrderAdapter(List<OrderBean> data) {
        super(data);
        // OrderBean.getItemType must return 0 for an order card and 1 for a header, or the row has
        // no matching layout.
        addItemType(0, R.layout.item_peiwan_order);
        addItemType(1, R.layout.item_order_header);
        countDownCounters = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_header, item.itemType);
        } else {
            // The four buttons are reported through the adapter's child-click mechanism. Their
            // labels change with order status, so the click handler must work out the action from
            // the row's data, not from the button id alone.
            helper.addOnClickListener(R.id.button_theme_solid)
                    .addOnClickListener(R.id.button_theme_hollow)
                    .addOnClickListener(R.id.button_green)
                    .addOnClickListener(R.id.button_black);
            DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_head), item.avatar);
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_frame), item.avatar_frame,0, 0);
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_service), item.app_icon_path,0, 0);

            helper.setText(R.id.tv_nick, item.nickname);
            helper.setText(R.id.tv_skill, item.name);
            helper.setText(R.id.tv_num, item.order_num);
            helper.setText(R.id.tv_time, TimeFormatUtils.format(item.place_order_time));

            TextView buttonblack = helper.getView(R.id.button_black);
            TextView button_theme_hollow = helper.getView(R.id.button_theme_hollow);
            TextView button_theme_solid = helper.getView(R.id.button_theme_solid);
            TextView button_green = helper.getView(R.id.button_green);

            ImageView iv_invite_new_zx = helper.getView(R.id.iv_invite_new_zx);//小明星Iv
            LinearLayout invite_ll = helper.getView(R.id.invite_invite_ll);

            // Rows are recycled, so every optional view is reset to GONE first. Otherwise buttons
            // shown for an earlier order would stay visible on this one.
            invite_ll.setVisibility(View.GONE);
            buttonblack.setVisibility(View.GONE);
            button_theme_hollow.setVisibility(View.GONE);
            button_theme_solid.setVisibility(View.GONE);
            button_green.setVisibility(View.GONE);

            // order_class 3 shows order_money in red with the badge, and other classes show
            // pay_money. Either string is parsed as a number and divided by 100; for example
            // "1250" is shown as "¥ 12.5". A non-numeric string makes parseDouble throw.
            if (item.order_class == 3) {
                iv_invite_new_zx.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_money, "¥ " + Double.parseDouble(item.order_money) / 100);
                helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.invite_tv_red));
            } else {
                iv_invite_new_zx.setVisibility(View.GONE);
                helper.setText(R.id.tv_money, "¥ " + Double.parseDouble(item.pay_money) / 100);
                helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.black_content));
            }

            // Cancels the timer left on this view by the row it showed before. Without this, two
            // countdowns could write into the same TextView.
            CountDownTimer timer = countDownCounters.get(helper.getView(R.id.tv_timer).hashCode());

            if (timer != null) {
                timer.cancel();
            }

            TextView tv_timer = helper.getView(R.id.tv_timer);
            if (item.second > 0) {
                tv_timer.setVisibility(View.VISIBLE);
                // This is the milliseconds elapsed since serverTime, which is in seconds. For
                // example, with second=600 and serverTime 120 s ago, time=120000, so the countdown
                // starts at 480000 ms. If more than second seconds have passed, the start value is
                // zero or less, and CountDownTimer.start finishes at once.
                long time = System.currentTimeMillis() - Long.valueOf(item.serverTime) * 1000;

                // Runs CountTimer's own finish handling first, then notifies the listener if one
                // is set.
                timer = new CountTimer(item.second * 1000 - time, 1000, tv_timer) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                };
                timer.start();
                // Stored under the same key that the lookup above uses, so the next bind of this
                // view can cancel it.
                countDownCounters.put(helper.getView(R.id.tv_timer).hashCode(), timer);

            } else {
                tv_timer.setVisibility(View.GONE);
            }

            // A cancelled order shows only its label and no buttons, whatever order_status holds.
            // Values of order_status outside "1" to "7" set no status text and show no buttons.
            if (item.cancel_order_status.equals("1")) {
                helper.setText(R.id.tv_status, "已取消");
            } else {
                switch (item.order_status) {
                    case "1":
                        helper.setText(R.id.tv_status, "待付款");
                        break;
                    case "2":
                        helper.setText(R.id.tv_status, "待接单");
                        button_theme_solid.setVisibility(View.VISIBLE);
                        button_theme_solid.setText("确认接单");
                        button_theme_solid.setBackgroundResource(R.drawable.button_theme);
                        button_theme_solid.setTextColor(mContext.getResources().getColor(R.color.white));
                        buttonblack.setVisibility(View.VISIBLE);
                        buttonblack.setText("不接单");
                        break;
                    case "3":
                    case "7":
                        helper.setText(R.id.tv_status, "进行中");
                        button_theme_hollow.setVisibility(View.VISIBLE);
                        button_theme_hollow.setText("联系TA");
                        // When no countdown remains, an in-progress order is labelled as awaiting
                        // confirmation instead.
                        if (item.second == 0) {
                            helper.setText(R.id.tv_status, "待确认");
                        }
                        break;
                    case "4":
                        // For order_class 3, the solid button's text and style depend on
                        // free_flash_money_status: 0 means it can be claimed, 1 means claimed
                        // (grey), and any other value means frozen.
                        if (item.order_class == 3) {
                            button_theme_solid.setVisibility(View.VISIBLE);
                            if (item.free_flash_money_status == 0) {
                                button_theme_solid.setText("领工资");
                                button_theme_solid.setBackgroundResource(R.drawable.button_theme);
                                button_theme_solid.setTextColor(mContext.getResources().getColor(R.color.white));
                            } else if (item.free_flash_money_status == 1) {
                                button_theme_solid.setText("已领取");
                                button_theme_solid.setBackgroundResource(R.drawable.round_gray_invite_fram);
                                button_theme_solid.setTextColor(mContext.getResources().getColor(R.color.black_word));
                            } else {
                                button_theme_solid.setText("已冻结");
                                button_theme_solid.setBackgroundResource(R.drawable.button_theme);
                                button_theme_solid.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                        // A reviewed order adds a hollow "view review" button, which can appear
                        // next to the solid button shown above.
                        if (item.is_appraise.equals("1")) {
                            helper.setText(R.id.tv_status, "已评价");
                            button_theme_hollow.setVisibility(View.VISIBLE);
                            button_theme_hollow.setText("查看评价");
                        } else {
                            helper.setText(R.id.tv_status, "待评价");
                        }

                        break;
                    case "5":
                        helper.setText(R.id.tv_status, "申诉中");
                        // Only the timer view is hidden; a countdown started above for this row
                        // keeps running.
                        tv_timer.setVisibility(View.GONE);
                        button_theme_hollow.setVisibility(View.VISIBLE);
                        button_theme_hollow.setText("联系TA");
                        break;
                    case "6":
                        helper.setText(R.id.tv_status, "退款中");
                        tv_timer.setVisibility(View.GONE);
                        button_theme_hollow.setVisibility(View.VISIBLE);
                        button_theme_hollow.setText("联系TA");

                        buttonblack.setVisibility(View.VISIBLE);
                        buttonblack.setText("处理退款");
                        break;
                }
            }

        }
    }


    /**
     * Cancels every stored timer but leaves the entries in the array. Call it when the list is
     * torn down so that no countdown keeps ticking or notifying.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Holds a single listener, replaced on each call; null is allowed because onFinish checks for
     * it.
     */
    public void setOnFinishListener(CountFinishListener listener) {
        this.listener = listener;
    }

    public interface CountFinishListener {
        void onFinish();
    }
}
