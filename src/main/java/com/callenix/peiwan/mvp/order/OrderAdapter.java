/*
 * Binds a mixed list of order rows and header rows, and runs a live countdown on order rows that
 * carry remaining seconds. convert first hides every button and the invite block, fills in the
 * avatar, price and text, and restarts the countdown for the reused view. It then shows the status
 * label and buttons that match the order's cancel and status fields. Running timers are kept in
 * counters, keyed by the timer view's hash code, so a rebind can cancel the one already attached
 * and cancelAllTimers can stop them all. When a countdown ends it calls the listener set through
 * setOnFinishListener.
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

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * 保存开启的线程
     */
    private SparseArray<CountDownTimer> counters;
    /**
     * 倒计时完成后监听
     */
    private CountFinishListener listener;

    public OrderAdapter(List<OrderBean> data) {
        super(data);
        // Type 0 is an ordinary order row and type 1 a header row; convert treats any type other
        // than 1 as an order row.
        addItemType(0, R.layout.item_peiwan_order);
        addItemType(1, R.layout.item_order_header);

        counters = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        switch (item.getItemType()) {
            case 1://游戏标题
                // Header rows fill only tv_header and skip all order bindings.
                helper.setText(R.id.tv_header, item.itemType);
                break;
            default:
                //绑定订单控件点击事件
                helper.addOnClickListener(R.id.button_theme_solid)//主题色按钮
                        .addOnClickListener(R.id.button_theme_hollow)//主题色镂空按钮
                        .addOnClickListener(R.id.button_green)//绿色按钮
                        .addOnClickListener(R.id.button_black);//黑按钮

                // The avatar is drawn as a circle; the frame overlay is loaded only when
                // avatar_frame is not the empty string.
                DFImage.getInstance().displayCircleImg(((ImageView) helper.getView(R.id.iv_head)), item.avatar);
                if (!item.avatar_frame.equals("")) {
                    DFImage.getInstance().display(((ImageView) helper.getView(R.id.iv_frame)), item.avatar_frame, 0, 0);
                }
                DFImage.getInstance().display(((ImageView) helper.getView(R.id.iv_service)), item.app_icon_path, 0, 0);

                helper.setText(R.id.tv_nick, item.nickname);//陪玩师昵称
                helper.setText(R.id.tv_skill, item.name);//技能名称
                helper.setText(R.id.tv_num, item.order_num);//订单编号
                helper.setText(R.id.tv_time, TimeFormatUtils.format(item.place_order_time));//下单时间

                TextView button01 = helper.getView(R.id.button_black);
                TextView button02 = helper.getView(R.id.button_theme_hollow);
                TextView button03 = helper.getView(R.id.button_theme_solid);
                TextView button04 = helper.getView(R.id.button_green);

                ImageView ivInviteIcon = helper.getView(R.id.iv_invite_new_zx);
                LinearLayout inviteLL = helper.getView(R.id.invite_invite_ll);

                // Every optional control is hidden first because row views are reused; the status
                // switch below turns back on only the ones this order needs.
                inviteLL.setVisibility(View.GONE);
                button01.setVisibility(View.GONE);
                button02.setVisibility(View.GONE);
                button03.setVisibility(View.GONE);
                button04.setVisibility(View.GONE);

                //取出该控件上已有的计时器
                CountDownTimer temp = counters.get(helper.getView(R.id.tv_timer).hashCode());
                //免费订单
                if (item.order_class == 3) {
                    // order_class 3 shows the free badge and a red 免费 price instead of the amount.
                    ivInviteIcon.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_money, "免费");
                    helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.invite_tv_red));
                } else {
                    ivInviteIcon.setVisibility(View.GONE);
                    // pay_money is a string in cents: "1500" is parsed to 1500.0 and divided by
                    // 100, showing "¥ 15.0".
                    helper.setText(R.id.tv_money, "¥ " + Double.parseDouble(item.pay_money) / 100);//订单金额
                    helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.black_content));
                }
                // The timer stored for this reused view by an earlier bind is cancelled, so the
                // old countdown stops writing into the TextView before a new one may start.
                if (temp != null) {
                    temp.cancel();
                }
                //计时器
                TextView tvTimer = helper.getView(R.id.tv_timer);

                // Only rows with a positive second get a countdown; zero or a negative value hides
                // the timer view.
                if (item.second > 0) {
                    tvTimer.setVisibility(View.VISIBLE);
                    long time = item.second * 1000;

                    // Remaining time is second in milliseconds minus the time elapsed since
                    // serverTime, a seconds value held as a string. For example, second 600 with
                    // serverTime 100 s ago gives 600000 - 100000 = 500000 ms.
                    long ltime = System.currentTimeMillis() - (Long.valueOf(item.serverTime) * 1000);
                    time = time - ltime;

                    // Ticks every 1000 ms on tvTimer; on finish CountTimer does its own finish
                    // work first, then the listener is told, so the listener must be set before
                    // any row with a countdown is bound.
                    CountDownTimer countTimer = new CountTimer(time, 1000, tvTimer) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            //通知订单界面订单已失效
                            listener.onFinish();
                        }
                    };
                    countTimer.start();
                    // Stored under the timer view's hash code so the next bind of this same view
                    // finds and cancels it.
                    counters.put(helper.getView(R.id.tv_timer).hashCode(), countTimer);
                } else {
                    tvTimer.setVisibility(View.GONE);
                }
                //根据order_status设置各种按钮的布局
                if (item.cancel_order_status.equals("0") || "2".equals(item.cancel_order_status)) {
                    switch (item.order_status) {
                        case "1"://待付款
                            helper.setText(R.id.tv_status, "待付款");
                            // Free orders (order_class 3) never get the black cancel button here;
                            // the same rule is repeated in states 2, 3, 4 and 7.
                            if (item.order_class == 3) {
                                button01.setVisibility(View.GONE);
                            } else {
                                button01.setVisibility(View.VISIBLE);
                            }
                            button01.setText("取消订单");
                            button03.setVisibility(View.VISIBLE);
                            button03.setText("立即支付");
                            break;
                        case "2"://待接单
                            helper.setText(R.id.tv_status, "待接单");
                            if (item.order_class == 3) {
                                button01.setVisibility(View.GONE);
                            } else {
                                button01.setVisibility(View.VISIBLE);
                            }
                            button01.setText("取消订单");
                            break;
                        case "3"://进行中
                            helper.setText(R.id.tv_status, "进行中");
                            // An appeal_status of 3 hides the cancel button whatever the order
                            // class.
                            if (item.appeal_status == 3) {
                                button01.setVisibility(View.GONE);
                            } else {
                                if (item.order_class == 3) {
                                    button01.setVisibility(View.GONE);
                                } else {
                                    button01.setVisibility(View.VISIBLE);
                                }
                                button01.setText("取消订单");
                            }
                            button04.setVisibility(View.VISIBLE);
                            button04.setText("确认完成");
                            // With no time left the label is overwritten from 进行中 to 待确认, while
                            // the confirm button stays shown.
                            if (item.second == 0) {
                                helper.setText(R.id.tv_status, "待确认");
                            }
                            break;
                        case "4"://已完成
                            // An is_appraise of "1" switches the hollow button between viewing and
                            // writing a review; both variants reuse button02.
                            if (item.is_appraise.equals("1")) {
                                helper.setText(R.id.tv_status, "已评价");
                                button02.setVisibility(View.VISIBLE);
                                button02.setText("查看评价");
                            } else {
                                helper.setText(R.id.tv_status, "待评价");
                                button02.setVisibility(View.VISIBLE);
                                button02.setText("写评价");
                            }
                            if (item.order_class == 3) {
                                button01.setVisibility(View.GONE);
                            } else {
                                button01.setVisibility(View.VISIBLE);
                            }
                            button01.setText("再来一单");
                            break;
                        case "5"://申诉中
                            helper.setText(R.id.tv_status, "申诉中");
                            // Appeal and refund states hide the timer view even if a countdown was
                            // started for this row above.
                            tvTimer.setVisibility(View.GONE);
                            button02.setVisibility(View.VISIBLE);
                            button02.setText("联系TA");
                            break;
                        case "6"://退款中
                            helper.setText(R.id.tv_status, "退款中");
                            tvTimer.setVisibility(View.GONE);
                            button02.setVisibility(View.VISIBLE);
                            button02.setText("联系TA");
                            break;
                        case "7"://进行中
                            helper.setText(R.id.tv_status, "进行中");
                            if (item.order_class == 3) {
                                button01.setVisibility(View.GONE);
                            } else {
                                button01.setVisibility(View.VISIBLE);
                            }
                            button01.setText("申诉订单");
                            button04.setVisibility(View.VISIBLE);
                            button04.setText("确认完成");

                            break;
                    }
                } else {
                    // For cancelled orders, the remark and cancel-reason block appears for
                    // order_class 2 and 3, and class 2 gets its own status label; other classes
                    // offer 再来一单 instead.
                    button01.setVisibility(View.GONE);
                    if (item.order_class == 2) {//邀约模式，且订单已经取消
                        inviteLL.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_status, "闪电邀约-已取消");
                        helper.setText(R.id.order_remark_invite_tv, item.order_remark);
                        helper.setText(R.id.order_cancel_invite_tv, item.cancel_order_cause);
                    } else if (item.order_class == 3) {
                        inviteLL.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_status, "已取消");
                        helper.setText(R.id.order_remark_invite_tv, item.order_remark);
                        helper.setText(R.id.order_cancel_invite_tv, item.cancel_order_cause);
                    } else {//其他模式订单
                        button01.setVisibility(View.VISIBLE);
                        button01.setText("再来一单");
                        helper.setText(R.id.tv_status, "已取消");
                    }
                }
                break;
        }
    }

    /**
     * 当界面销毁时，停止所有计时
     */
    public void cancelAllTimers() {
        // Each stored timer is cancelled by walking the SparseArray by index; entries stay in the
        // map afterwards.
        if (counters == null) {
            return;
        }
        int size = counters.size();
        for (int i = 0; i < size; i++) {
            int key = counters.keyAt(i);
            // get the object by the key.
            CountDownTimer cdt = counters.get(key);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * 设置计时器完成监听
     */
    public void setOnFinishListener(CountFinishListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.listener = listener;
    }

    /**
     * Called each time any row's countdown reaches zero.
     */
    public interface CountFinishListener {
        void onFinish();
    }
}
