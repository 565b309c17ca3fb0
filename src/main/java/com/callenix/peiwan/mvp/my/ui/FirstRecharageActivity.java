/*
 * First-recharge screen where the user picks one of two gift packages and either Alipay or WeChat
 * Pay, then pays. Taps set giftType and payType and move the highlight. Once both are set, the pay
 * button sends them with the token to the presenter, which answers through orderSuccess or
 * orderFail. orderSuccess passes the order string to the payment SDK that matches payway and
 * reports the outcome in toasts. A successful Alipay payment, or a paySuccess event, reveals the
 * reward views, while a WeChat success closes the screen.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.presenter.FirstRecharagePresenter;
import com.callenix.peiwan.mvp.wallet.contract.BalanceContract;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstRecharageActivity extends BaseActivity implements BalanceContract.BalanceView {

    private FirstRecharagePresenter presenter;
    /**
     * Stays 0 until a method is tapped. The Alipay row sets 2 and the WeChat row sets 3, the same
     * codes orderSuccess branches on for payway.
     */
    private int payType = 0;                     //支付方式
    /**
     * Stays 0 until a package is tapped, then holds 1 or 2; it is sent as package_id.
     */
    private int giftType = 0;                     //礼包

    @BindView(R.id.zhifubao_select_iv)
    ImageView zhifubaoSelectIv;
    @BindView(R.id.weixin_select_iv)
    ImageView weixinSelectIv;
    @BindView(R.id.first_recharage_one)
    TextView firstRecharageOne;
    @BindView(R.id.first_recharage_nine)
    TextView firstRecharageNine;
    @BindView(R.id.recharage_iv)
    ImageView recharageIv;
    @BindView(R.id.recjharage_ll)
    LinearLayout recjharageLL;
    @BindView(R.id.weixin_rl)
    RelativeLayout weixinRl;

    public FirstRecharageActivity() {
        presenter = new FirstRecharagePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A String event, delivered on the main thread, shows the same views as an Alipay success; the
     * string's content is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(String input) {
        recjharageLL.setVisibility(View.VISIBLE);
        recharageIv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_recharage;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("首充赚大礼");
    }

    /**
     * One handler serves all six ids, and the switch on the tapped view's id routes each tap.
     */
    @OnClick({R.id.first_recharage_one, R.id.first_recharage_nine, R.id.zhifubao_rl, R.id.weixin_rl, R.id.recharage_iv, R.id.new_seek_playmate_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.first_recharage_one:
                selectGift(1);
                break;

            case R.id.first_recharage_nine:
                selectGift(2);
                break;

            case R.id.zhifubao_rl:
                selectPay(2);
                break;

            case R.id.weixin_rl:
                selectPay(3);
                break;

            case R.id.recharage_iv:
                // Tapping the reward image closes the screen.
                finish();
                break;

            case R.id.new_seek_playmate_tv:
                // Both checks run before any request, so a missing package or method gives a toast
                // and no order.
                if (giftType == 0) {
                    ToastUtils.show("请选择大礼包");
                    return;
                }
                if (payType == 0) {
                    ToastUtils.show("请选择支付方式");
                    return;
                }
                Pay();
                break;

            default:
                break;
        }
    }

    private void Pay() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // Values go out as strings built from the last taps; for example, the second package with
        // WeChat sends package_id 2 and pay_type 3.
        map.put("package_id", giftType + "");
        map.put("pay_type", payType + "");
        map.put("pay_scene", "app");
        map.put("source", "301");
        presenter.loadOrderString(map);
    }

    private void selectGift(int type) {
        // Any value other than 1 selects the second package. The chosen one gets the framed
        // background and theme colour and the other is reset, so only one is highlighted at a
        // time.
        if (type == 1) {
            giftType = 1;
            firstRecharageOne.setBackgroundResource(R.drawable.round_recharage_dark_fram);
            firstRecharageOne.setTextColor(getResources().getColor(R.color.colorTheme));
            firstRecharageNine.setBackgroundResource(R.drawable.round_dark_hollow_bg);
            firstRecharageNine.setTextColor(getResources().getColor(R.color.black_word));
        } else {
            giftType = 2;
            firstRecharageNine.setBackgroundResource(R.drawable.round_recharage_dark_fram);
            firstRecharageNine.setTextColor(getResources().getColor(R.color.colorTheme));
            firstRecharageOne.setBackgroundResource(R.drawable.round_dark_hollow_bg);
            firstRecharageOne.setTextColor(getResources().getColor(R.color.black_word));
        }
    }

    private void selectPay(int type) {
        // Any value other than 2 selects WeChat, and the icons swap so only one shows as selected.
        if (type == 2) {
            payType = 2;
            zhifubaoSelectIv.setImageResource(R.mipmap.first_recharage_select);
            weixinSelectIv.setImageResource(R.mipmap.first_recharage_no_select);
        } else {
            payType = 3;
            weixinSelectIv.setImageResource(R.mipmap.first_recharage_select);
            zhifubaoSelectIv.setImageResource(R.mipmap.first_recharage_no_select);
        }
    }

    @Override
    public void orderSuccess(String order, final String payway) {
        // payway is compared as a string; a value other than "2" or "3" starts no payment.
        if (payway.equals("2")) {
            Alipay aliPay = new Alipay(FirstRecharageActivity.this, order, new Alipay.AlipayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    // An Alipay success reveals the reward views and keeps the screen open.
                    recjharageLL.setVisibility(View.VISIBLE);
                    recharageIv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDealing() {
                    com.callenix.baselibrary.util.ToastUtils.show("支付处理中...");
                }

                @Override
                public void onError(int error_code) {
                    // Error codes 1 to 3 map to specific messages, and any other code gets a
                    // generic one.
                    switch (error_code) {
                        case 1:
                            com.callenix.baselibrary.util.ToastUtils.show("支付失败:支付结果解析错误");
                            break;
                        case 2:
                            com.callenix.baselibrary.util.ToastUtils.show("支付错误:支付码支付失败");
                            break;
                        case 3:
                            com.callenix.baselibrary.util.ToastUtils.show("支付失败:网络连接错误");
                            break;

                        default:
                            com.callenix.baselibrary.util.ToastUtils.show("支付错误");
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    com.callenix.baselibrary.util.ToastUtils.show("支付取消");
                }
            });
            //调用支付接口
            aliPay.doPay();

        } else if (payway.equals("3")) {
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");  //要在支付前调用
            WXPay.getInstance().doPay(order, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    com.callenix.baselibrary.util.ToastUtils.show("支付成功");
                    // A WeChat success closes the screen instead of revealing the reward views.
                    finish();
                }

                @Override
                public void onError(int error_code) {
                    switch (error_code) {
                        case 1:
                            com.callenix.baselibrary.util.ToastUtils.show("未安装微信或微信版本过低");
                            break;
                        case 2:
                            com.callenix.baselibrary.util.ToastUtils.show("参数错误");
                            break;
                        case 3:
                            com.callenix.baselibrary.util.ToastUtils.show("支付失败");
                            break;

                        // Unknown WeChat error codes show no message.
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    com.callenix.baselibrary.util.ToastUtils.show("支付取消");
                }
            });
        }
    }

    @Override
    public void orderFail(String msg) {
        // On a failed order the presenter's message is shown, and the selections stay so the user
        // can tap pay again.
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
