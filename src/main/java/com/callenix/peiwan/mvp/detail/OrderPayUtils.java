/*
 * Builds and shows a bottom-sheet payment picker for a placed order. setMoneyBalance must be
 * called before show, because the dialog reads the amount and balance when it is built. Picking
 * balance, Alipay or WeChat closes the dialog and calls the activity's goPay with "1", "2" or "3".
 * The balance option first checks that the balance covers the amount.
 */
package com.callenix.peiwan.mvp.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.detail.presenter.PlaceOrderPresenter;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.baselibrary.util.ToastUtils;

/**
 * 功能描述:支付utils。
 */
public class OrderPayUtils {


    /**
     * These view fields stay null until show() inflates the layout, and each show() replaces them
     * with the new dialog's views.
     */
    public ProgressBar progressBar;


    public TextView
            tv_balance,
            tv_money,
            tv_order_money,
            tv_money_remark,
            tv_discount;
    private Dialog mDialog;
    private Context context;
    private String money;//需要支付的费用
    private String balance;//余额
    private Dialog pwdDialog;
    private PlaceOrderPresenter presenter;
    private PlaceOrderActivity activity;

    /**
     * Each call makes a new instance, so no state is kept between calls.
     */
    public static OrderPayUtils getInstance(Context context, PlaceOrderPresenter presenter,
                                            PlaceOrderActivity activity) {
        return new OrderPayUtils(context, presenter, activity);
    }

    private OrderPayUtils(Context context, PlaceOrderPresenter presenter, PlaceOrderActivity activity) {
        this.context = context;
        this.presenter = presenter;
        this.activity = activity;
    }

    public void show() {
        initPayDialog();
    }

    public void setMoneyBalance(String money, String balance) {
        this.money = money;
        this.balance = balance;
    }


    /**
     * A new view and Dialog are built on each call, so calling show() twice builds two separate
     * dialogs.
     */
    private void initPayDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_choose_order, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
        tv_money_remark = (TextView) view.findViewById(R.id.tv_money_remark);
        tv_discount = (TextView) view.findViewById(R.id.tv_discount);

        RelativeLayout layout_discount = (RelativeLayout) view.findViewById(R.id.layout_discount);
        // The discount row is always hidden in this picker.
        layout_discount.setVisibility(View.GONE);
        LinearLayout ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
        LinearLayout ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
        LinearLayout ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is parsed as it is, but commas are removed from the balance first, so
                // "1,200.50" becomes 1200.5. Text that is null or not a number makes parsing
                // throw.
                double money1 = Double.parseDouble(money);
                String bala = balance.replace(",", "");
                double balance1 = Double.parseDouble(bala);
                // With balance 20 and amount 30, a toast asks for another payment method and the
                // dialog stays open.
                if (balance1 < money1) {
                    ToastUtils.show("余额不足，请更换支付方式");
                    return;
                }
                // mDialog is read when the click happens, and by then it has been set below, so
                // setting the listeners before creating the dialog is fine.
                mDialog.dismiss();
                activity.goPay("1");

            }
        });
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                activity.goPay("2");

            }
        });
        tv_balance.setText(balance);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                activity.goPay("3");

            }
        });
        tv_money.setText(money);
        // The inflated view is placed in a dialog that uses the custom style and can be closed
        // with back or by tapping outside.
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        //底部显示
        Window window = mDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // Matching the screen width and using bottom gravity makes the dialog a full-width sheet
        // that slides in with the bottom animation.
        lp.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_bottom_anim); // 添加动画
        mDialog.show();
    }
}
