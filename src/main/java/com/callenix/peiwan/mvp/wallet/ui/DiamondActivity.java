/*
 * Recharges the user's diamonds with a chosen amount and payment method. initData shows the
 * diamond count from the intent and, when one was passed, asks PayPresenter for fresh diamond and
 * wallet values. The user picks a preset amount or types one, then picks wallet balance, Alipay or
 * WeChat through payType. The confirm button in onViewClicked sends either a wallet recharge or an
 * order request. The presenter answers through the callbacks at the end: orderSuccess hands the
 * order string to the matching payment helper, and the recharge and order-failure callbacks clear
 * the duplicate-submit flag.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.other.pay.PayContract;
import com.callenix.peiwan.mvp.other.pay.PayPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;

import java.util.HashMap;
import java.util.Map;

public class DiamondActivity extends BaseActivity implements PayContract.View {
    TextView tvSure;
    TextView tvBalance;
    TextView balancePayTv;
    TextView tvMoney;
    ImageView balancePayIv;
    TextView aliPayTv;
    ImageView aliPayIv;
    TextView wechatPayTv;
    ImageView wechatPayIv;
    /**
     * The amount to be paid, kept as text despite the field's name. It is set by the presets, by
     * the custom field, or to "0" when that field is emptied.
     */
    private String balance = "6.00";
    /**
     * Wallet money taken from the intent and later replaced by diamondSuccess. It may be null when
     * the intent has no value, and then the local balance check is skipped.
     */
    private String money = "";

    private PayPresenter presenter= new PayPresenter(this);

    TextView tv50;
    TextView tv100;
    TextView tv500;
    TextView tv1000;
    TextView tv1500;
    TextView tv2000;
    TextView[] textViews;
    EditText etCustom;
    /**
     * Chosen payment method: 1 is wallet balance, 2 is Alipay and 3 is WeChat. payType sets it and
     * the confirm branch reads it.
     */
    private int pay_type = 1;

    /**
     * Duplicate-submit flag for wallet recharges. It is 1 while a request is pending and is reset
     * to 0 by orderFail, rechargeSuccess and rechargeFail.
     */
    private int pay_status = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_diamond;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {
        String diamond = getIntent().getStringExtra("diamond");
        money = getIntent().getStringExtra("money");
        // With no diamond value passed, the count shows 0.00 and no refresh request is made, so
        // money keeps its intent value.
        if (diamond == null || diamond.equals("")) {
            tvBalance.setText("0.00");
        } else {
            tvBalance.setText(diamond);
            Map<String, String> map = new HashMap<>();
            map.put("token", LoginUtils.getToken());
            presenter.getDiamond(map);
        }
    }

    @Override
    public void initListener() {
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "30" makes the amount "30", puts it on the button and, through
                // setBalance(null), clears any preset highlight. Emptying the field sets the
                // amount to "0", which the confirm button treats as no amount chosen.
                if (s.toString().length() > 0) {
                    balance = s.toString();
                    tvSure.setText("确认支付" + balance + "元");
                    setBalance(null);
                } else {
                    balance = "0";
                    tvSure.setText("确认支付" + balance + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onViewClicked(View view) {
        // Dispatches on the view id; clicks on ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this, DiamondDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                if (pay_type == 0) {
                    msgToast("请选择支付方式");
                    return;
                } else if (pay_type == 1) {
                    // Only the wallet path refuses a "0" amount. The Alipay and WeChat branches
                    // send the amount as it is.
                    if (balance.equals("0")) {
                        ToastUtils.show("请选择或输入充值的金额");
                        return;
                    }
                    // The balance check runs only when money is a known number. For example, money
                    // "1,200.50" becomes 1200.5, so an amount of 1500 is refused.
                    if (money != null) {
                        try {
                            double chongzhi = Double.parseDouble(balance);
                            double yu = Double.parseDouble(money.replace(",", ""));
                            if (yu < chongzhi) {
                                ToastUtils.show("余额不足，请更换支付方式");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            // Money that is no number (e.g. "") is unknown; the server checks it.
                        }
                    }

                    // The flag is set before the request, so a second tap while the request is
                    // pending shows a warning instead of sending another recharge.
                    if (pay_status != 1) {
                        pay_status = 1;
                        //防止重复提交
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("price", balance);
                        presenter.balanceRecharge(map);
                    } else {
                        ToastUtils.show("请不要重复提交");
                    }
                } else if (pay_type == 2) {
                    // Both third-party branches send the same fields, differing only in pay_type,
                    // and receive an order string back in orderSuccess.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("recharge_type", "2");
                    map.put("recharge_money", balance);
                    map.put("pay_type", pay_type + "");
                    presenter.loadOrderString(map);
                } else if (pay_type == 3) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("recharge_type", "2");
                    map.put("recharge_money", balance);
                    map.put("pay_type", pay_type + "");
                    presenter.loadOrderString(map);
                }
                break;
            case R.id.balance_pay:
                payType(1);
                break;
            case R.id.ali_pay:
                payType(2);
                break;
            case R.id.wechat_pay:
                payType(3);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_50:
                setBalance(tv50);
                break;
            case R.id.tv_100:
                setBalance(tv100);
                break;
            case R.id.tv_500:
                setBalance(tv500);
                break;
            case R.id.tv_1000:
                setBalance(tv1000);
                break;
            case R.id.tv_1500:
                setBalance(tv1500);
                break;
            case R.id.tv_2000:
                setBalance(tv2000);
                break;
        }
    }

    /**
     * Highlights the chosen method's row with a visible check icon and blueLight text, and resets
     * the other two. A value outside 1 to 3 changes no view but is still stored.
     */
    private void payType(int i) {
        if (i == 1) {
            balancePayIv.setVisibility(View.VISIBLE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.GONE);

            balancePayTv.setTextColor(getResources().getColor(R.color.blueLight));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        } else if (i == 2) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.VISIBLE);
            wechatPayIv.setVisibility(View.GONE);

            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.blueLight));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        } else if (i == 3) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.VISIBLE);

            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.blueLight));
        }
        pay_type = i;
    }

    /**
     * Marks one preset amount as selected and the others as unselected. With null no preset
     * matches, so all are reset and the typed amount stays in balance.
     */
    private void setBalance(TextView bGTextView) {
        textViews = new TextView[]{tv50, tv100, tv500, tv1000, tv1500, tv2000};
        if (bGTextView != null) {
            // Clearing the custom field can fire the watcher, which sets the amount to "0". Doing
            // this before the loop lets the preset's tag overwrite that value, so the chosen
            // preset wins.
            etCustom.setText("");
        }
        for (int i = 0; i < textViews.length; i++) {
            if (bGTextView == textViews[i]) {
                // The amount is read from the view's tag, not its visible text, so each preset
                // needs a numeric tag.
                balance = textViews[i].getTag().toString();
                textViews[i].setBackgroundResource(R.drawable.diamond_select);
                textViews[i].setTextColor(getResources().getColor(R.color.white));
                tvSure.setText("确认支付" + balance + "元");
            } else {
                textViews[i].setBackgroundResource(R.drawable.balance_no_select);
                textViews[i].setTextColor(getResources().getColor(R.color.black_content));
            }
        }
    }

    /**
     * The pay_type parameter is the server's string and shadows the field. "2" starts Alipay, "3"
     * starts WeChat and any other value starts neither, yet the analytics event at the end is
     * recorded in every case.
     */
    @Override
    public void orderSuccess(String orderInfo, String pay_type) {
        if (pay_type.equals("2")) {
            Alipay alipay = new Alipay(this, orderInfo, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                }

                @Override
                public void onDealing() {
                    ToastUtils.show("支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    // Error codes 1 to 3 from the Alipay helper get their own messages, and any
                    // other code shows a generic one.
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("支付失败:支付结果解析错误");
                            break;
                        case 2:
                            ToastUtils.show("支付错误:支付码支付失败");
                            break;
                        case 3:
                            ToastUtils.show("支付失败:网络连接错误");
                            break;
                        default:
                            ToastUtils.show("支付错误");
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
            alipay.doPay();
        }
        if (pay_type.equals("3")) {
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");  //要在支付前调用
            WXPay.getInstance().doPay(orderInfo, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                }

                @Override
                public void onError(int error_code) {
                    // Only codes 1 to 3 show a message; any other code shows nothing.
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("未安装微信或微信版本过低");
                            break;
                        case 2:
                            ToastUtils.show("参数错误");
                            break;
                        case 3:
                            ToastUtils.show("支付失败");
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
        }
        StatService.onEvent(mContext, "diamond", "充值钻石", 1);
    }

    @Override
    public void orderFail(String o) {
        pay_status = 0;
        ToastUtils.show(o);
    }

    /**
     * Sends the wallet recharge with the current amount and leaves pay_status unchanged.
     */
    @Override
    public void checkSuccess(String o) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        map.put("price", balance);
        presenter.balanceRecharge(map);
    }

    @Override
    public void checkFail(String o) {
        ToastUtils.show(o);
    }

    /**
     * A successful wallet recharge clears the flag and closes the screen.
     */
    @Override
    public void rechargeSuccess(String o) {
        pay_status = 0;
        finish();
        ToastUtils.show(o);
    }

    @Override
    public void rechargeFail(String o) {
        pay_status = 0;
        ToastUtils.show(o);
    }

    /**
     * Replaces money with the server's wallet value, so later balance checks compare against it,
     * and shows the returned diamond count.
     */
    @Override
    public void diamondSuccess(MoneyBean o) {
        money = o.getMoney();
        tvBalance.setText(String.valueOf(o.getDiamond()));
    }

    @Override
    public void diamondFail(String o) {
        msgToast(o);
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
