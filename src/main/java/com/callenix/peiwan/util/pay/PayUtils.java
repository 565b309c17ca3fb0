/*
 * Builds and shows a bottom-anchored payment-choice dialog with balance, Alipay and WeChat
 * options, and passes the choice to a PayPresenter as a parameter map. Each getInstance call
 * returns a fresh instance. Callers set the amounts with setMoneyBalance, and optionally the
 * recharge type with setType, before show, because the click handlers read those fields only when
 * tapped. The Alipay and WeChat options go through thirdPay, which asks the presenter for an order
 * string with pay_type "2" or "3". The balance option calls balanceRecharge. mDialog is assigned
 * after the listeners are attached but before it is shown, so every handler can dismiss it.
 */
package com.callenix.peiwan.util.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.other.pay.PayPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付选择工具类
 */
public class PayUtils {

    private PayPresenter presenter;
    private Context context;
    /**
     * Sent as recharge_type with every third-party order; stays "2" unless setType changes it
     * before a click.
     */
    private String recharge_type = "2";

    /**
     * Not a singleton: every call builds a new object holding its own context, presenter and
     * amounts.
     */
    public static PayUtils getInstance(Context context, PayPresenter presenter) {
        return new PayUtils(context, presenter);
    }

    private PayUtils(Context context, PayPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void show() {
        initPayDialog();
    }

    public void setType(String type) {
        recharge_type = type;
    }

    private String money;
    private String balance;

    /**
     * Both values must be set before the balance option is tapped, because its handler parses them
     * as doubles; null or non-numeric text throws there.
     */
    public void setMoneyBalance(String money, String balance) {
        this.money = money;
        this.balance = balance;
    }

    /**
     * The amount sent as recharge_money is the balance field, and the token is read at call time.
     */
    public void thirdPay(String pay_type) {      //支付宝 "2"，微信 "3"
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(context));
        map.put("recharge_type", recharge_type);
        map.put("recharge_money", balance);
        map.put("pay_type", pay_type);
        presenter.loadOrderString(map);
    }

    public void balancePay() {
    }

    public void wechatPay() {

    }

    private Dialog mDialog;

    private void initPayDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_choose, null);
        TextView tvBalance = view.findViewById(R.id.tv_balance);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        LinearLayout llBalance = view.findViewById(R.id.ll_balance);
        LinearLayout llAlipay = view.findViewById(R.id.ll_alipay);
        LinearLayout llWechat = view.findViewById(R.id.ll_wechat);
        llBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // money may contain thousands separators, so commas are stripped first: "1,200.50"
                // parses as 1200.5. balance is parsed as is.
                double balanceD = Double.parseDouble(balance);
                double moneyD = Double.parseDouble(money.replace(",", ""));
                // When moneyD is below balanceD the handler only toasts and returns, leaving the
                // dialog open. For example, money "50" and balance "80" take this branch.
                if (moneyD < balanceD) {
                    ToastUtils.show("余额不足，请更换支付方式");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(context));
                map.put("price", balance);
                presenter.balanceRecharge(map);
                // The dialog closes only after the request has been handed to the presenter.
                mDialog.dismiss();
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                thirdPay("2");
            }
        });
        tvBalance.setText(money);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdPay("3");
                mDialog.dismiss();
            }
        });
        tvMoney.setText(balance);
        // Every show call builds a new dialog and replaces the previous mDialog reference.
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = mDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Matching the display width, together with bottom gravity, makes the dialog span the
        // screen along its lower edge.
        params.width = d.getWidth();    // 宽度设置为屏幕
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);

        mDialog.show();
    }

}
