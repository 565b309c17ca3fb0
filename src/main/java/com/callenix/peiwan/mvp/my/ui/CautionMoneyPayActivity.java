/*
 * Lets the user pick a deposit amount, either from a grid of presets or by typing one, choose a
 * payment method and submit it through CautionMaoneyPayPresenter. balance holds the amount to pay
 * and is rewritten by both the preset click handler and the text watcher. money holds the
 * available balance and is checked against balance before a balance recharge. pay_type, set by
 * payType, decides in onViewClicked whether the presenter is asked for a balance recharge or an
 * Alipay order string. The presenter answers through the View callbacks: orderSuccess starts the
 * Alipay or WeChat SDK flow, and the recharge callbacks close the screen or show the error.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.CautionMoneyPayAdapter;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyBean;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyListBean;
import com.callenix.peiwan.mvp.my.contract.PhoneRemindPayContract;
import com.callenix.peiwan.mvp.my.presenter.CautionMaoneyPayPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.pay.Alipay;
import com.callenix.peiwan.util.pay.WXPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CautionMoneyPayActivity extends BaseActivity implements PhoneRemindPayContract.View {


    TextView tvBalance;
    RecyclerView cautionMoneyRv;
    EditText etCustom;
    TextView balancePayTv;
    ImageView balancePayIv;
    TextView tvMoney;
    RelativeLayout balancePay;
    TextView aliPayTv;
    ImageView aliPayIv;
    RelativeLayout aliPay;
    TextView wechatPayTv;
    ImageView wechatPayIv;
    RelativeLayout wechatPay;
    TextView tvSure;
    /**
     * Read from the intent extra "bean" at the start of initData, so this screen needs that extra
     * to start.
     */
    private CautionMoneyBean bean;
    private List<CautionMoneyListBean> list;
    private CautionMoneyPayAdapter serviceManageDialogAdapter;
    /**
     * Amount to pay as text. It starts at 10, and initData replaces it with the first preset when
     * any exist.
     */
    private String balance = "10";
    /**
     * Available balance as text. It may contain thousands separators, which the balance check
     * strips before parsing.
     */
    private String money ="0.00";
    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caution_money_pay;
    }

    @Override
    public void initData() {
        bean = (CautionMoneyBean) getIntent().getSerializableExtra("bean");
        money = bean.getMoney();
        // An absent or empty preset list becomes an empty list, so the grid is blank, balance
        // keeps its default and tvSure keeps its layout text.
        if (bean.getBail_list()!=null&&bean.getBail_list().size()>0){
            list = bean.getBail_list();
        }else {
            list = new ArrayList<>();
        }
        tvBalance.setText(""+bean.getBond_money());
        // The first preset starts selected. For example, presets of 100 and 200 give balance "100"
        // and the label 支付100元.
        if (list.size()>0){
            list.get(0).setIsSelect(1);
            balance = ""+list.get(0).getMoney();
            tvSure.setText("支付"+balance+"元");
        }
        cautionMoneyRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        serviceManageDialogAdapter = new CautionMoneyPayAdapter(list);
        cautionMoneyRv.setAdapter(serviceManageDialogAdapter);
        serviceManageDialogAdapter.bindToRecyclerView(cautionMoneyRv);
        serviceManageDialogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one preset can be selected: every preset is cleared before the tapped one
                // is marked, and setNewData then redraws the grid. Tapping position 1 in the
                // example makes balance "200". Text already in etCustom stays on screen but no
                // longer sets the amount.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsSelect(0);
                }
                list.get(position).setIsSelect(1);
                balance = ""+list.get(position).getMoney();
                tvSure.setText("支付"+balance+"元");
                serviceManageDialogAdapter.setNewData(list);
            }
        });
    }

    @Override
    public void initListener() {
        etCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Empty text clears balance, and no preset is reselected.
                if (s.toString().length() > 0) {
                    // Typed text becomes the amount without parsing, and all presets are
                    // deselected so the grid does not suggest a different amount. Typing 50 gives
                    // the label 确认支付50元.
                    balance = s.toString();
                    tvSure.setText("确认支付"+balance+"元");
                    for (int i0 = 0; i0 < list.size(); i0++) {
                        list.get(i0).setIsSelect(0);
                    }
                    serviceManageDialogAdapter.setNewData(list);
                } else {
                    balance = "";
                    tvSure.setText("确认支付"+balance+"元");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Defaults to 1, balance payment, so tv_sure pays from the balance even if no method row has
     * been tapped.
     */
    private int pay_type = 1;
    /**
     * Created with this activity as its view when the activity is constructed, before any views
     * are bound.
     */
    private CautionMaoneyPayPresenter presenter = new CautionMaoneyPayPresenter(this);

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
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
            case R.id.tv_sure:
                if (pay_type == 0) {
                    msgToast("请选择支付方式");
                } else if (pay_type == 1) {
                    // An empty amount, which is left when etCustom is cleared, is refused here
                    // with the insufficient-balance message.
                    if (balance==null||balance.equals("")){
                        msgToast("余额不足，请更换支付方式");
                        return;
                    }
                    // Non-numeric text is rejected before any payment request.
                    double invest;
                    try {
                        invest = Double.parseDouble(balance);
                    } catch (NumberFormatException e) {
                        msgToast("请输入正确的金额");
                        return;
                    }
                    // Commas are removed, so a balance of 1,200.50 parses as 1200.5. Paying 50
                    // from it sends moneyt "50" and paytype "1" to balanceRecharge. An amount
                    // above the balance only shows a toast.
                    if (Double.parseDouble(money.replace(",","")) < invest) {
                        ToastUtils.show("余额不足，请更换支付方式");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("moneyt", balance);
                        map.put("paytype", pay_type + "");
                        presenter.balanceRecharge(map);
                    }
                } else if (pay_type == 2) {
                    // For Alipay this only requests an order string, and the amount is not checked
                    // against money. The payment itself starts in orderSuccess once the presenter
                    // returns the order.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("moneyt", balance);
                    map.put("paytype", pay_type + "");
                    presenter.loadOrderString(map);
                } else if (pay_type == 3) {
                    // Choosing WeChat sends nothing to the presenter. It only shows a maintenance
                    // message.
                    msgToast("微信支付正在维护，请使用其他支付方式");
                }
                break;
        }
    }


    /**
     * Marks one method: its icon is shown and its label turns blueLight, while the other two icons
     * are hidden and their labels turn black. pay_type is stored even for a value outside 1 to 3,
     * and then the visuals are left as they were.
     */
    private void payType(int type) {
        if (type == 1) {
            balancePayIv.setVisibility(View.VISIBLE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.GONE);
            balancePayTv.setTextColor(getResources().getColor(R.color.blueLight));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        } else if (type == 2) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.VISIBLE);
            wechatPayIv.setVisibility(View.GONE);
            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.blueLight));
            wechatPayTv.setTextColor(getResources().getColor(R.color.black));
        } else if (type == 3) {
            balancePayIv.setVisibility(View.GONE);
            aliPayIv.setVisibility(View.GONE);
            wechatPayIv.setVisibility(View.VISIBLE);
            balancePayTv.setTextColor(getResources().getColor(R.color.black));
            aliPayTv.setTextColor(getResources().getColor(R.color.black));
            wechatPayTv.setTextColor(getResources().getColor(R.color.blueLight));
        }
        pay_type = type;
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    public void orderSuccess(String orderNum, String paytype) {
        // paytype picks the SDK. The two checks are independent, and any other value does nothing.
        // Both success callbacks close the screen. Errors, cancels and Alipay's pending state only
        // show a toast.
        if (paytype.equals("2")) {
            new Alipay(this, orderNum, new Alipay.AlipayResultCallBack() {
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
            }).doPay();
        }
        if (paytype.equals("3")){
            WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
            WXPay.getInstance().doPay(orderNum,new WXPay.WXPayResultCallBack(){

                @Override
                public void onSuccess() {
                    ToastUtils.show("支付成功");
                    finish();
                }

                @Override
                public void onError(int error_code) {
                    // WeChat error codes other than 1, 2 and 3 show no message.
                    switch (error_code){
                        case 2:
                            ToastUtils.show("参数错误");
                            break;
                        case 3:
                            ToastUtils.show("支付失败");
                            break;
                        case 1:
                            ToastUtils.show("未安装微信或微信版本过低");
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
    public void orderFail(String error_message) {
        ToastUtils.show(error_message);
    }

    @Override
    public void rechargeSuccess(String message) {
        // A successful balance recharge closes the screen and shows the returned message.
        // rechargeFail only shows a toast and leaves the screen open.
        finish();
        ToastUtils.show(message);
    }

    @Override
    public void rechargeFail(String error_message) {
        ToastUtils.show(error_message);
    }
}
