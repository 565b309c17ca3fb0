/*
 * Shows the user's guild and lets them sign or refuse a guild contract after entering an SMS
 * verification code. initData asks the presenter for guild info, and getJoinGuildInfoSuccess
 * switches the layout between the joined and not-joined views and stores contract_id. Sign and
 * refuse each ask for confirmation in a dialog, record the choice in checkStatus, then call
 * setJoinGuild. setJoinGuildSuccess reads checkStatus to decide whether to reload or close. A code
 * request starts a 60-step countdown that disables the code button, and onDestroy disposes it.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.GuildInfoBean;
import com.callenix.peiwan.mvp.my.contract.JoinGuildContract;
import com.callenix.peiwan.mvp.my.presenter.JoinGuildPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogListener;
import com.callenix.peiwan.util.dialog.DialogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入公会
 */
public class JoinGuildActivity extends BaseActivity implements JoinGuildContract.JoinGuildView{
    /**
     * These view fields have no initialiser; JoinGuildActivity_ViewBinding assigns them from the
     * layout and they are null after its unbind.
     */
    TextView tvTitle;
    TextView guildName;
    TextView guildId;
    TextView guildQq;
    TextView guildPhone;
    EditText guildEt;
    TextView guildCode_Tv;
    TextView tvRight;
    LinearLayout signingLl;
    ImageView profitIv;
    LinearLayout giftProfitLl;
    LinearLayout signingConditionLl;
    TextView profitTv;
    LinearLayout orderProfitLl;
    /**
     * Sent as "0" if the user confirms before getJoinGuildInfoSuccess has replaced it with the
     * server's value.
     */
    private String contract_id = "0";
    /**
     * Created at field initialisation with this activity as its view, so presenter callbacks land
     * on the methods below.
     */
    private JoinGuildPresenter mPresenter = new JoinGuildPresenter(this);
    private GuildInfoBean guildInfoBean;
    private Disposable countDownDisposable;
    /**
     * 0 before any confirmation, 1 after confirming signing, 2 after confirming refusal;
     * setJoinGuildSuccess branches on it.
     */
    private int checkStatus = 0;
    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Set while the layout id is requested, so the pan mode is in place before the content
        // (with its code input) is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_join_labourunion;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(),true);
    }

    @Override
    public void initData() {
        // The only initial load; the page fills in when getJoinGuildInfoSuccess or
        // getJoinGuildInfoError is called back.
        getGuildHTTPInfo();
    }
    private void getGuildHTTPInfo() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("token", LoginUtils.getToken(mContext));
        mPresenter.getJoinGuildInfo(dataMap);
    }
    /**
     * Single click handler for all bound views, dispatched by view id. The map and code are final
     * so the dialog callbacks can capture them; the code is read at tap time, not when the dialog
     * is confirmed.
     */
    public void onViewClicked(View view) {
        final Map<String, String> dataMap = new HashMap<String, String>();
        final String code = guildEt.getText().toString().trim();
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.guild_code_tv:   // 获取验证码
                dataMap.put("token", LoginUtils.getToken(mContext));
                // Requests a verification code with type "5"; on success getcodeSuccess starts the
                // resend countdown.
                dataMap.put("type", "5");
                mPresenter.loadCode(dataMap);
                break;
            case R.id.tv_right:
                intent.setClass(mContext, NoticeActivity.class);
                // Reads guildInfoBean, which is only set once getJoinGuildInfoSuccess has run with
                // a non-null bean.
                intent.putExtra("name", guildInfoBean.nickname);//这个是公会名字
                intent.putExtra("avatar",guildInfoBean.avatar);
                startActivity(intent);
                break;
            case R.id.guild_signing_tv: //确认签约
                // The code is trimmed, so an all-whitespace entry is rejected here too.
                if (code.equals("")){
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                // Only the second button, "确认签约", sends the request; the first button's callback
                // is empty.
                DialogUtils.iosAlertCustom("提示", "您已经仔细阅读签约条件，并同意签约公会吗？", new DialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        // Set before the request is sent so setJoinGuildSuccess can tell a signing
                        // from a refusal.
                        checkStatus = 1;
                        dataMap.put("token", LoginUtils.getToken(mContext));
                        dataMap.put("contract_id", contract_id+"");
                        dataMap.put("status", "1");
                        dataMap.put("mobile", LoginUtils.getMobile());
                        dataMap.put("message_code", code);
                        mPresenter.setJoinGuild(dataMap);
                    }
                }, "再想想", "确认签约");
                break;
            case R.id.guild_refuse_tv:  //拒绝签约
                if (code.equals("")){
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                DialogUtils.iosAlertCustom("提示", "确定拒绝签约吗？", new DialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        // Status 2 marks refusal; on success setJoinGuildSuccess closes the page
                        // instead of reloading.
                        checkStatus = 2;
                        dataMap.put("token", LoginUtils.getToken(mContext));
                        dataMap.put("contract_id", contract_id+"");
                        dataMap.put("status", "2");
                        dataMap.put("mobile", LoginUtils.getMobile());
                        dataMap.put("message_code", code);
                        mPresenter.setJoinGuild(dataMap);
                    }
                }, "取消", "确认");

                break;
            case R.id.profit_iv: //收益记录
                intent.setClass(mContext, IncomeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back: //返回
                  finish();
                break;

        }
    }

    @Override
    public void getJoinGuildInfoSuccess(GuildInfoBean guildInfoBean) {
        if(guildInfoBean!=null&&!guildInfoBean.equals("")){
            this.guildInfoBean = guildInfoBean;
            // Status "1" shows the joined layout (my guild, notice button, income icon); any other
            // value shows the signing form and its conditions.
            if(guildInfoBean.status.equals("1")){//已经加入
                tvTitle.setText("我的公会");
                tvRight.setVisibility(View.VISIBLE);
                signingLl.setVisibility(View.GONE);
                profitIv.setVisibility(View.VISIBLE);
                signingConditionLl.setVisibility(View.GONE);
                orderProfitLl.setVisibility(View.VISIBLE);
                profitTv.setText(guildInfoBean.order_rate);
            }else {//未加入
                tvTitle.setText("签约公会");
                tvRight.setVisibility(View.GONE);
                signingLl.setVisibility(View.VISIBLE);
                profitIv.setVisibility(View.GONE);
                signingConditionLl.setVisibility(View.VISIBLE);
                orderProfitLl.setVisibility(View.VISIBLE);
                profitTv.setText(guildInfoBean.order_rate);
            }
            guildName.setText(guildInfoBean.nickname);
            guildId.setText(guildInfoBean.union_uid);
            guildQq.setText(guildInfoBean.qq);
            guildPhone.setText(guildInfoBean.mobile);
            // Overwrites the default "0" so later sign or refuse requests carry this contract.
            contract_id = guildInfoBean.contract_id;
        }
    }
    @Override
    public void getJoinGuildInfoError(String message) {
       ToastUtils.show(message);
    }

    @Override
    public void setJoinGuildSuccess(String message) {
        ToastUtils.show(message);
        if (checkStatus == 1) {//新签约
            // Reloading with status now joined flips the page to the joined layout.
            getGuildHTTPInfo();
        }  else if (checkStatus == 2) {//拒绝签约
            finish();
        }
    }

    @Override
    public void setJoinGuildError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void getcodeSuccess(String message) {
        // Counts down from 60. Each tick shows the remaining number, greys the button and makes it
        // unclickable, so no second countdown can start while one runs. Completion restores the
        // label, colour and clickability; errors are ignored.
        countDownDisposable = RxCountDown.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                guildCode_Tv.setText("重新获取(" + integer + ")");
                guildCode_Tv.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                guildCode_Tv.setClickable(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                guildCode_Tv.setText("重新获取");
                guildCode_Tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                guildCode_Tv.setClickable(true);
            }
        });
    }

    @Override
    public void getcodeError(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops further ticks from touching views after the activity is gone; the field
        // is null if no code was ever requested.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
