/*
 * Shows the wallet's balance, diamond count and coupon count, loaded through WalletPresenter each
 * time the screen starts, and sends row taps on to the recharge, gift, coupon and salary screens.
 * The loaded WalletBean is kept so its values can go to those screens as intent extras. Before any
 * load succeeds, the recharge screens receive "0" and the salary row only shows a toast. The
 * salary row is shown only when LoginUtils.isPW() is true at initData.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameActivity;
import com.callenix.peiwan.mvp.my.ui.AuthNameingActivity;
import com.callenix.peiwan.mvp.my.ui.SalaryActivity;
import com.callenix.peiwan.mvp.wallet.bean.WalletBean;
import com.callenix.peiwan.mvp.wallet.contract.WalletContract;
import com.callenix.peiwan.mvp.wallet.presenter.WalletPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends SkinBaseMvpActivity implements WalletContract.WalletView {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.layout_salary)
    RelativeLayout layoutSalary;
    private WalletPresenter presenter = new WalletPresenter(this);
    /**
     * Stays null until the first loadSuccess, and every click path checks it before reading it.
     */
    private WalletBean bean;

    /**
     * The request is sent on every onStart, so returning from a recharge screen reloads the
     * figures.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        presenter.loadContent(map);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("我的钱包");
        if (LoginUtils.isPW()) {
            layoutSalary.setVisibility(View.VISIBLE);
        } else {
            layoutSalary.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadSuccess(WalletBean bean) {
        this.bean = bean;
        // For example, money "12.5" and coupons 3 show as "￥12.5" and "3张"; diamond is shown as it
        // comes.
        tvBalance.setText("￥" + bean.money);
        tvDiamond.setText(bean.diamond);
        tvCoupon.setText(bean.coupons + "张");
    }

    @Override
    public void loadFail(String msg) {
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @OnClick({R.id.layout_salary, R.id.rl_coupon, R.id.rl_my_gift, R.id.rl_recharge_balance, R.id.rl_recharge_diamond})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            //点击钻石充值
            case R.id.rl_recharge_diamond:
                intent.setClass(this, DiamondActivity.class);
                // Without a loaded bean, both extras fall back to "0".
                intent.putExtra("money", (bean == null ? "0" : bean.money));
                intent.putExtra("diamond", (bean != null ? bean.diamond : "0"));
                startActivity(intent);
                break;
            //点击余额充值
            case R.id.rl_recharge_balance:
                intent.setClass(this, BalanceActivity.class);
                intent.putExtra("balance", (bean != null ? bean.money : "0"));
                startActivity(intent);
                break;
            //点击我的礼物
            case R.id.rl_my_gift:
                intent.setClass(this, MyGiftActivity.class);
                startActivity(intent);
                break;
            //点击优惠券
            case R.id.rl_coupon:
                intent.setClass(this, CouponActivity.class);
                startActivity(intent);
                break;
            //点击我的工资单
            case R.id.layout_salary:
                if (bean == null) {
                    ToastUtils.show("数据尚未加载，请稍后再试");
                    return;
                }
                // realname_status must be non-null here, since equals is called on it; only exact
                // "0" and "1" are matched, and every other value takes the last branch.
                if (bean.realname_status.equals("0")) { // 未实名验证

                    intent.setClass(mContext, AuthNameActivity.class);
                } else if (bean.realname_status.equals("1")) { // 已通过实名验证

                    intent.setClass(mContext, SalaryActivity.class);
                    intent.putExtra("money", bean.money);
                } else { // 正在实名验证中

                    intent.setClass(mContext, AuthNameingActivity.class);
                }
                // The mobile extra is added for all three target screens.
                intent.putExtra("mobile", LoginUtils.getMobile());
                startActivity(intent);
                break;


        }
    }

    /**
     * The base class's presenter hook returns null; this screen uses its own WalletPresenter field
     * instead.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
