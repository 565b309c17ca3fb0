/*
 * Lets the user buy a number of months of a paid service from a grid of price options and pay by
 * account balance, Alipay or WeChat Pay. initData reads the options and day count from the
 * launching intent and preselects the first option. choose() keeps balance (the price) and months
 * in step with the highlighted option, and payType() keeps pay_type in step with the highlighted
 * method. On confirm, onViewClicked builds one request from these fields and sends it to the
 * presenter. The presenter's answer returns through the contract callbacks, which either start an
 * SDK payment or toast and close the screen.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.PhoneRemindPayAdapter;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindInfoBean;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindMoneyListBean;
import com.callenix.peiwan.mvp.my.contract.PhoneRemindPayContract;
import com.callenix.peiwan.mvp.my.presenter.PhoneRemindPayPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneRemindPayActivity extends BaseActivity implements PhoneRemindPayContract.View {

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.phone_money_rv)
    RecyclerView phoneMoneyRv;
    @BindView(R.id.balance_pay_tv)
    TextView balancePayTv;
    @BindView(R.id.balance_pay_iv)
    ImageView balancePayIv;
    @BindView(R.id.balance_pay)
    RelativeLayout balancePay;
    @BindView(R.id.ali_pay_iv)
    ImageView aliPayIv;
    @BindView(R.id.wechat_pay_iv)
    ImageView wechatPayIv;
    @BindView(R.id.wechat_pay)
    RelativeLayout wechatPay;

    /**
     * Chosen payment method: 1 is balance, 2 Alipay, 3 WeChat, matching the ids payType() is
     * called with. It starts at 1, so confirming without tapping a method pays from the balance.
     */
    private int pay_type = 1;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ali_pay_tv)
    TextView aliPayTv;
    @BindView(R.id.ali_pay)
    RelativeLayout aliPay;
    @BindView(R.id.wechat_pay_tv)
    TextView wechatPayTv;
    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * initData runs.
     */
    private PhoneRemindPayPresenter presenter = new PhoneRemindPayPresenter(this);
    private PhoneRemindPayAdapter phoneRemindPayAdapter;
    private List<PhoneRemindMoneyListBean> list;
    /**
     * Despite its name, this holds the selected option's price as text, not the account balance.
     * It keeps "10" until choose() runs.
     */
    private String balance = "10";
    /**
     * Holds the account balance passed in under the intent key "balance". Commas are stripped
     * before it is parsed, so a value such as "1,250.00" is accepted.
     */
    private String money = "0.00";
    /**
     * Months sent with every order request. choose() derives it from the selected price.
     */
    private String months = "1";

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
        money = getIntent().getStringExtra("balance");
        PhoneRemindInfoBean infoBean = (PhoneRemindInfoBean) getIntent().getSerializableExtra("bean");
        if (infoBean != null) {
            // tvBalance shows the bean's day count here, not a money amount.
            tvBalance.setText("" + infoBean.getDays());
            if (infoBean.getMoney_list() == null || infoBean.getMoney_list().size() <= 0) {
                list = new ArrayList<>();
            } else {
                list = infoBean.getMoney_list();
            }
            // Preselecting item 0 makes the price and months match the highlighted card before any
            // tap. With an empty list, the defaults "10" and "1" stay in place.
            if (list.size() > 0) {
                list.get(0).setIsSelect(1);
                choose(0);
            }
            phoneMoneyRv.setLayoutManager(new GridLayoutManager(mContext, 2));
            phoneRemindPayAdapter = new PhoneRemindPayAdapter(list);
            phoneMoneyRv.setAdapter(phoneRemindPayAdapter);
            phoneRemindPayAdapter.bindToRecyclerView(phoneMoneyRv);
            phoneRemindPayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                    // Clearing every flag and then setting only the tapped one keeps exactly one
                    // option selected. setNewData then redraws the grid from the same list.
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setIsSelect(0);
                    }
                    list.get(i).setIsSelect(1);
                    choose(i);
                    phoneRemindPayAdapter.setNewData(list);
                }
            });
        }
    }

    /**
     * Takes option i's price as the amount to pay and the months it buys, and shows the price on
     * the button.
     */
    private void choose(int i) {
        // The price is turned into text and matched exactly, so 27 gives "27" and months "3". A
        // price other than 10, 27 or 100 leaves months as it was.
        balance = "" + list.get(i).getMoney();
        // Map the selected price to the number of months purchased
        if (balance.equals("10")) {
            months = "1";
        } else if (balance.equals("27")) {
            months = "3";
        } else if (balance.equals("100")) {
            months = "12";
        }
        tvSure.setText("支付" + balance + "元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_remind_pay;
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.balance_pay, R.id.ali_pay, R.id.wechat_pay})
    public void onViewClicked(View view) {
        // One handler serves all five bound views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                if (pay_type == 0) {
                    msgToast("请选择支付方式");
                } else if (pay_type == 1) {
                    if (balance != null && !balance.equals("")) {
                        // The price is compared with the parsed balance as doubles. With money
                        // "1,250.00" and price "27", 1250.0 ≥ 27.0 and the request is sent. With
                        // money "20.00", a toast is shown and the method returns without a
                        // request.
                        double bal = Double.parseDouble(balance);
                        double balNow = Double.parseDouble(money.replace(",", ""));
                        if (balNow < bal) {
                            ToastUtils.show("余额不足，请更换支付方式");
                            return;
                        }
                        // The request carries months and paytype but not the displayed price. The
                        // months value set with the selected option therefore decides what is
                        // bought.
                        Map<String, String> params = new HashMap<>();
                        params.put("token", LoginUtils.getToken(mContext));
                        params.put("months", months);
                        params.put("paytype", pay_type + "");
                        LogUtils.iTag("-----1111------", "months=" + months + ", paytype=" + pay_type);
                        // The outcome comes back through rechargeSuccess or rechargeFail.
                        presenter.balanceRecharge(params);
                    } else {
                        msgToast("余额不足，请更换支付方式");
                    }
                } else if (pay_type == 2) {
                    // The Alipay and WeChat branches send identical parameters apart from paytype.
                    // loadOrderString answers through orderSuccess, whose orderType picks the
                    // payment SDK.
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LoginUtils.getToken(mContext));
                    params.put("months", months);
                    params.put("paytype", pay_type + "");
                    LogUtils.iTag("-----2222------", "months=" + months + ", paytype=" + pay_type);
                    presenter.loadOrderString(params);
                } else if (pay_type == 3) {
                    Map<String, String> params = new HashMap<>();
                    params.put("token", LoginUtils.getToken(mContext));
                    params.put("months", months);
                    params.put("paytype", pay_type + "");
                    LogUtils.iTag("-----33333-----", "months=" + months + ", paytype=" + pay_type);
                    presenter.loadOrderString(params);
                }
                break;
            case R.id.balance_pay:
                // Tapping a method only changes the highlight and pay_type. Nothing is sent until
                // the confirm button is pressed.
                payType(1);

                break;
            case R.id.ali_pay:
                payType(2);
                break;
            case R.id.wechat_pay:
                payType(3);
                break;
        }
    }

    /**
     * 切换支付状态
     */
    private void payType(int type) {
        // Each branch shows only the chosen method's check icon and colours only its label yellow,
        // resetting the other two to black.
        if (type == 1) {
            balancePayIv.setVisibility(View.VISIBLE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.GONE);
            balancePayTv.setTextColor(getResources().getColor(R.color.yellow));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        } else if (type == 2) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.VISIBLE);
            wechatPayIv.setVisibility(View.GONE);
            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.yellow));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));

        } else if (type == 3) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.VISIBLE);
            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.yellow));
        }
        // This runs for any type, so a value other than 1–3 would be stored without changing the
        // highlight.
        pay_type = type;
    }


    /**
     * 获取订单成功方法
     */
    @Override
    public void orderSuccess(String orderString, String orderType) {
        // orderType "2" starts Alipay and "3" starts WeChat Pay. Any other value does nothing.
        if (orderType.equals("2")) {
            Alipay alipay = new Alipay(this, orderString, new Alipay.AlipayResultCallBack() {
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
                    // Codes 1, 2 and 3 get specific messages, and any other code gets the generic
                    // error toast.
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
        if (orderType.equals("3")) {
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");        //要在支付前调用
            WXPay.getInstance().doPay(orderString, new WXPay.WXPayResultCallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                }

                @Override
                public void onError(int error_code) {
                    // Only codes 1–3 produce a toast; any other error code is shown to the user as
                    // nothing at all.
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
    }

    @Override
    public void orderFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void rechargeSuccess(String msg) {
        // A balance payment completes here directly, with no SDK step. The server's message is
        // toasted as the screen closes.
        finish();
        ToastUtils.show(msg);
    }

    @Override
    public void rechargeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress() {
        // These progress hooks of the contract view show and hide the shared dialog held by
        // DialogUtils.
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }
}
