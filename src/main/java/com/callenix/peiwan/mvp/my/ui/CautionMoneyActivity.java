/*
 * Shows the bond amount and an on/off switch image, both loaded through CautionMoneyPresenter each
 * time the screen resumes. Tapping the amount view opens CautionMoneyPayActivity with the last
 * loaded bean, or retries the load if none has arrived yet. Tapping the switch asks the server to
 * toggle the status and reloads on success.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyBean;
import com.callenix.peiwan.mvp.my.contract.CautionMoneyContract;
import com.callenix.peiwan.mvp.my.presenter.CautionMoneyPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;

/**
 * 保证金页面
 */
public class CautionMoneyActivity extends BaseMvpActivity<CautionMoneyPresenter> implements CautionMoneyContract.CautionMoneyView {

    TextView cautionMoneyPrice;
    ImageView cbAll;

    /**
     * Last data from the server; null until the first load succeeds and replaced by each later
     * success.
     */
    private CautionMoneyBean bean;

    @Override
    public void initData() {
        mTitleBar.setTitle("下单秒接保证金");
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the amount and switch after returning from the pay
        // screen.
        getCautionMoneyInfo();
    }

    /**
     * 获取保证金信息
     */
    private void getCautionMoneyInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getCautionMoneyInfo(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caution_money;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caution_money_tv:
                // With no data yet, the tap only starts another load, and the user must tap again
                // once it arrives.
                if (bean == null) {
                    getCautionMoneyInfo();
                    break;
                }
                Intent intent = new Intent(mContext, CautionMoneyPayActivity.class);
                // Passes the last loaded bean.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.cb_all:
                // 切换保证金开启/关闭
                HashMap<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                // Only the token is sent, so the server decides the new state; the image changes
                // through the reload in setBond_statusSuccess, not here.
                mPresenter.setbond_status(map);
                break;
            default:
                break;
        }
    }

    @Override
    protected CautionMoneyPresenter createPresenter() {
        return new CautionMoneyPresenter(this);
    }

    @Override
    public void getCautionMoneyInfoSuccess(CautionMoneyBean baan) {
        bean = baan;
        // Appending "" turns the amount into text whatever its numeric type.
        cautionMoneyPrice.setText(bean.getBond_money() + "");
        // Only a status of exactly 1 shows the on image; every other value shows the off image.
        if (bean.getBond_status() == 1) {
            cbAll.setImageResource(R.mipmap.kaiqi_grzx);
        }else {
            cbAll.setImageResource(R.mipmap.guanbi_grzx);
        }
    }

    @Override
    public void getCautionMoneyInfoError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setBond_statusSuccess(String msg) {
        ToastUtils.show(msg);
        // Reloads instead of flipping the image locally, so the switch reflects the state the
        // server returns.
        getCautionMoneyInfo();
    }

    @Override
    public void setBond_statusError(String msg) {
        ToastUtils.show(msg);
    }
}
