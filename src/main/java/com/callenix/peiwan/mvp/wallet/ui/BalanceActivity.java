/*
 * Lets the user top up a balance by picking one of six preset amounts or typing a custom one,
 * choosing Alipay or WeChat Pay, and confirming. The shared balance and pay_Type fields hold the
 * current choice. Preset taps, the custom field's text watcher and the pay-method rows all update
 * these fields and the confirm button's label. Confirming sends the token, amount and pay type to
 * BalancePresenter, whose orderSuccess callback hands the returned order string to the matching
 * payment SDK. A successful payment, or a String event on EventBus, closes the screen.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.wallet.contract.BalanceContract;
import com.callenix.peiwan.mvp.wallet.presenter.BalancePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity implements BalanceContract.BalanceView {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_50)
    TextView tv50;
    @BindView(R.id.tv_100)
    TextView tv100;
    @BindView(R.id.tv_500)
    TextView tv500;
    @BindView(R.id.tv_1000)
    TextView tv1000;
    @BindView(R.id.tv_1500)
    TextView tv1500;
    @BindView(R.id.tv_2000)
    TextView tv2000;
    @BindView(R.id.et_custom)
    EditText etCustom;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Amount sent as recharge_money. It starts at 50.00 and becomes either a preset's tag text or
     * the raw custom input, with "0" meaning nothing is chosen.
     */
    private String balance = "50.00";
    // 2 = Alipay, 3 = WeChat Pay
    private int pay_Type = 2;
    @BindView(R.id.ali_pay_iv)
    ImageView aliPayIv;
    @BindView(R.id.wechat_pay_iv)
    ImageView wechatPayIv;
    @BindView(R.id.ali_pay_tv)
    TextView aliPayTv;
    @BindView(R.id.wechat_pay_tv)
    TextView wechatPayTv;
    /**
     * Created with this activity as its view, so order results come back through orderSuccess,
     * orderFail and the progress methods.
     */
    private BalancePresenter presenter = new BalancePresenter(this);


    private Dialog mDialog;
    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to paySuccess once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on EventBus is delivered here on the main thread and closes the screen;
     * the message content is not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(String getMessageType) {
        finish();
    }
    @Override
    public  void initData() {
        // This local balance shadows the field, so the amount passed in is only displayed and does
        // not change the amount to pay.
        String balance = getIntent().getStringExtra("balance");
        tvBalance.setText(balance);
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public void initListener() {
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "88" sets balance to "88" and labels the button with that amount. It then
                // calls setBalance(null), which matches no preset and so un-highlights all six.
                if(s.toString().length()>0){
                    balance = s.toString();
                    tvSure.setText("确认支付" + balance + "元");
                    setBalance(null);
                }else{
                    // An emptied field sets balance to "0", which Pay rejects.
                    balance = "0";
                    tvSure.setText("确认支付" + balance + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    TextView[] textViews;

    @OnClick({R.id.iv_back,R.id.tv_50, R.id.tv_100, R.id.tv_500, R.id.tv_1000, R.id.tv_1500, R.id.tv_2000, R.id.tv_sure,R.id.ali_pay,R.id.wechat_pay,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
            case R.id.tv_sure:
                if(pay_Type == 0 ){
                    msgToast("请选择支付类型");
                    return;
                }
                Pay();
                break;
            case R.id.ali_pay:
                payType(2);
                break;
            case R.id.wechat_pay:
                payType(3);
                break;
            // The right header action opens the money detail screen.
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this,MoneyDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Shows the chosen method's check icon, puts its label in the theme colour and turns the other
     * label black. pay_Type is stored for any value, but only 2 and 3 change the display.
     */
    private void payType(int type){
        if (type== 2) {
            aliPayIv.setVisibility(View.VISIBLE);
            wechatPayIv.setVisibility(View.GONE);
            aliPayTv.setTextColor(getResources().getColor(R.color.colorTheme));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        }else if (type== 3) {
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.VISIBLE);
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.colorTheme));
        }
        pay_Type = type;
    }

    /**
     * Makes tv the single selected preset: its tag text becomes balance and the button label, and
     * it gets the selected background and white text, while the other five are reset. Passing
     * null, as the custom field does, selects none and leaves balance as the watcher set it.
     */
    private void setBalance(TextView tv) {
        textViews = new TextView[]{tv50, tv100, tv500, tv1000, tv1500, tv2000};
        if(tv != null) {
            // Clearing the custom field fires its watcher, which sets balance to "0". The loop
            // below then overwrites it with the preset's tag, so this step must run first.
            etCustom.setText("");
        }
        for (int i = 0; i < textViews.length; i++) {
            if (tv == textViews[i]) {
                balance = textViews[i].getTag().toString();
                textViews[i].setBackgroundResource(R.drawable.balance_select);
                textViews[i].setTextColor(getResources().getColor(R.color.white));
                tvSure.setText("确认支付" + balance + "元");
            } else {
                textViews[i].setBackgroundResource(R.drawable.balance_no_select);
                textViews[i].setTextColor(getResources().getColor(R.color.black_content));
            }
        }
    }

    private void Pay(){
        // For example, balance "100" with Alipay sends recharge_money=100 and pay_type=2 along
        // with the login token.
        if(balance.equals("0")){
            ToastUtils.show("请选择或输入充值的金额");
            return;
        }
        Map<String ,String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("recharge_money",balance);
        params.put("pay_type",""+pay_Type);
        presenter.loadOrderString(params);
    }

    @Override
    public void orderSuccess(String orderInfo, String type) {
        // The type string picks the payment SDK: "2" runs Alipay with the order string and "3"
        // runs WeChat Pay. Either one closes the screen on success and shows a toast otherwise.
        if(type.equals("2")) {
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
                    switch (error_code) {
                        case 1:
                            ToastUtils.show("支付失败:支付结果解析错误");
                            break;

                        case 3:
                            ToastUtils.show("支付失败:网络连接错误");
                            break;

                        case 2:
                            ToastUtils.show("支付错误:支付码支付失败");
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

        if(type.equals("3")) {
                // Initialises WXPay with the application context and app id before getInstance is
                // used.
                WXPay.init(getApplicationContext(), "YOUR_WX_APP_ID");
            WXPay.getInstance().doPay(orderInfo, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                }

                @Override
                public void onError(int error_code) {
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

                        // Unlisted WeChat error codes are ignored without a toast, whereas Alipay
                        // shows a generic error.
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                }
            });
        }
        // The recharge statistics event is recorded for every order reply, whatever the type and
        // before the payment outcome is known.
        StatService.onEvent(mContext, "balance", "充值余额", 1);

    }

    @Override
    public void orderFail(String msg) {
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
