/*
 * Shows the phone reminder settings and lets the user change them. Each resume, and each
 * successful toggle, asks the presenter for the current status. getPhone_statusSuccess then
 * redraws the day count, the switch, the renew box and the action button from the reply. The
 * toggles send only the token, so the new state appears only after that reload. The last status
 * and its money value are kept for the recharge screen.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindInfoBean;
import com.callenix.peiwan.mvp.my.contract.PhoneRemindContract;
import com.callenix.peiwan.mvp.my.presenter.PhoneRemindPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneRemindActivity extends BaseMvpActivity<PhoneRemindPresenter> implements PhoneRemindContract.PhoneRemindView {


    TextView phoneRemindDayTv;
    ImageView remindCheckIv;
    ImageView phonecbAll;
    TextView phoneRemindTv;
    /**
     * Stays "" and bean stays null until the first status reply arrives. The recharge click sends
     * whatever is held at that moment.
     */
    private String balance="";
    private PhoneRemindInfoBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_remind;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("来单电话提醒");
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPhoneStatusInfo();
    }

    private void getPhoneStatusInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        mPresenter.getPhone_status(params);
    }

    /**
     * The token map is built for every click, even though the recharge case does not use it.
     */
    public void onViewClicked(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        switch (view.getId()) {
            case R.id.remind_check_ll:
                // Nothing is toggled locally. The success callback reloads the status, and the
                // icons change only from that reply.
                mPresenter.setVsmsrenew(params);
                break;
            case R.id.phonecb_all:
                mPresenter.setVsmsswitch(params);
                break;
            case R.id.phone_remind_tv://充值
                Intent intent = new Intent(mContext,PhoneRemindPayActivity.class);
                intent.putExtra("balance",balance);
                intent.putExtra("bean",bean);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void getPhone_statusSuccess(PhoneRemindInfoBean phoneRemindInfoBean) {
        // A null reply leaves the screen, the stored bean and the balance unchanged.
        if (phoneRemindInfoBean != null){
            bean = phoneRemindInfoBean;
            // Concatenating with "" hands setText a string, because setText(int) would read a
            // number as a string resource id.
            phoneRemindDayTv.setText(phoneRemindInfoBean.getDays()+"");
            if (phoneRemindInfoBean.getIs_open() == 1){
                phonecbAll.setImageResource(R.mipmap.kaiqi_grzx);
            }else {
                phonecbAll.setImageResource(R.mipmap.guanbi_grzx);
            }
            // A value of 1 shows the checked box; any other value shows the empty one.
            if (phoneRemindInfoBean.getRenew() == 1){
                remindCheckIv.setImageResource(R.mipmap.checkbox_hover);
            }else {
                remindCheckIv.setImageResource(R.mipmap.checkbox);
            }

            // A status of 1 labels the button for renewal; any other value labels it for opening
            // the service. Both labels lead to the same recharge screen.
            if (phoneRemindInfoBean.getStatus() == 1){//账号提示续费
                phoneRemindTv.setText("续费");
            }else {
                phoneRemindTv.setText("开通电话提醒");
            }

             // Kept as text so it can be passed as the recharge screen's "balance" extra.
             balance = String.valueOf(phoneRemindInfoBean.getMoney());
        }
    }

    @Override
    public void getPhone_statusError(String errorMessage) {
        msgToast(errorMessage);
    }

    @Override
    public void setVsmsrenewSuccess(String successMessage) {
         // Reloads so the checkbox shows the state that the next status reply reports.
         getPhoneStatusInfo();
    }

    @Override
    public void setVsmsrenewError(String errorMessage) {
        msgToast(errorMessage);
    }

    @Override
    public void setVsmsswitchSuccess(String successMessage) {
        getPhoneStatusInfo();
    }

    @Override
    public void setVsmsswitchError(String errorMessage) {
        msgToast(errorMessage);
    }

    @Override
    protected PhoneRemindPresenter createPresenter() {
        return new PhoneRemindPresenter(this);
    }
}
