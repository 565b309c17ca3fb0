/*
 * Shows and toggles the user's off-site promotion switch, where status 1 means on and any other
 * value means off. initData fetches the status through ZWExtensionPresenter. getStatusSuccess
 * stores it and swaps the switch image, and a tap sends the opposite value. After a successful
 * change the status is fetched again, so the image follows the server's reply rather than the tap.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.widget.ImageView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.clothing.bean.ZWExtensionBean;
import com.callenix.peiwan.mvp.my.contract.ZWExtensionContract;
import com.callenix.peiwan.mvp.my.presenter.ZWExtensionPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 站外推广
 */
public class ZWExtensionActivity extends BaseMvpActivity<ZWExtensionPresenter> implements ZWExtensionContract.ZWExtensionView {


    ImageView cbAll;
    /**
     * Last fetched status; it stays 0 until a fetch succeeds, so a tap before then requests 1.
     */
    private int status = 0;

    @Override
    public void initData() {
        mTitleBar.setTitle("站外推广");
        getStatus();
    }

    private void getStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getStatus(map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void getStatusSuccess(ZWExtensionBean bean) {
        // A null bean leaves both the stored status and the image unchanged.
        if (bean != null) {
            status = bean.getOutside_promotion_status();
            if (status == 1) {
                cbAll.setImageResource(R.mipmap.kaiqi_grzx);
            } else {
                cbAll.setImageResource(R.mipmap.guanbi_grzx);
            }
        }
    }

    @Override
    public void getStatusError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void setStatusSuccess(String mssg) {
        ToastUtils.show(mssg);
        getStatus();
    }

    @Override
    public void setStatusError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwextension;
    }

    @Override
    protected ZWExtensionPresenter createPresenter() {
        return new ZWExtensionPresenter(this);
    }

    public void onViewClicked() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // A stored status of 1 requests 0, and any other stored value requests 1.
        if (status == 1) {
            map.put("status", "0");
        } else {
            map.put("status", "1");
        }
        mPresenter.setExtension(map);
    }
}
