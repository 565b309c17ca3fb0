/*
 * Lets the user pick a reason for declining an order and confirm it. Checking a radio button
 * stores its text as the reason and activates the commit button. Commit opens a confirmation
 * dialog, and confirming sends orderId and reason to the presenter. The presenter reports back
 * through refuseOrderSuccess or refuseOrderFail, and both close the screen.
 */
package com.callenix.peiwan.mvp.order.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.bean.RefreshOrderStateEvent;
import com.callenix.peiwan.mvp.order.contract.RefuseOrderContract;
import com.callenix.peiwan.mvp.order.prensenter.RefuseOrderPresenter;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class RefuseOrderActivity extends BaseMvpActivity<RefuseOrderContract.RefuseOrderPresenter> implements RadioGroup.OnCheckedChangeListener, RefuseOrderContract.RefuseOrderView {
    /**
     * Intent key under which callers pass the order ID. It is read once in initData.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Package-private so the binding class in the same package can assign these fields directly.
     */
    RadioGroup rgRefuseReason;
    TextView btCommit;
    
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default.
     * reason stays empty until a radio button is checked.
     */
    String orderId = "";
    String reason = "";

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        mTitleBar.setTitle("拒绝接单");
        rgRefuseReason.setBackground(DrawableUtils.buildPaintDrawable("#ffffff", 5));
        for (int i = 0; i < rgRefuseReason.getChildCount(); i++) {
            View v = rgRefuseReason.getChildAt(i);
            // Only RadioButton children get the custom indicator, and any other child view is
            // skipped. The checked entry is added before the stateless one because a
            // StateListDrawable uses the first entry that matches, so a white fallback listed
            // first would always hide the check mark.
            if(v instanceof RadioButton){
                RadioButton rb = (RadioButton) v;
                Drawable checkDrawable = DrawableUtils.buildDrawable(this,R.mipmap.duihao);
                Drawable unCheckDrawable = new ColorDrawable(Color.WHITE);
                Drawable stateListDrawable = new DrawableUtils.StateListDrawableBuilder()
                        .addState(checkDrawable, android.R.attr.state_checked)
                        .addState(unCheckDrawable)
                        .build();
                rb.setButtonDrawable(stateListDrawable);
            }
        }
    }

    @Override
    public void initListener() {
        rgRefuseReason.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refuse_order;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Nothing here turns the commit button back off. After the first choice it stays enabled,
        // and later choices only replace reason.
        RadioButton radioButton = findViewById(checkedId);
        reason = radioButton.getText().toString();
        btCommit.setEnabled(true);
        btCommit.setBackgroundResource(R.drawable.round_dark_bg);
        btCommit.setTextColor(getResources().getColor(R.color.white));
    }

    void clickCommit(){
        // The positive button has no listener and only closes the dialog. The request is sent from
        // the negative button, using the orderId and reason current at the moment of the tap.
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("确定不接单吗？")
                .setMessage("多次取消订单，会影响平台对您的推荐展示哦！")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.refuseOrder(orderId,reason);
                    }
                })
                .create();
        mDialog.show();
    }

    @Override
    protected RefuseOrderContract.RefuseOrderPresenter createPresenter() {
        return new RefuseOrderPresenter(this);
    }

    @Override
    public void refuseOrderSuccess() {
        // Posts the refresh event to subscribers of RefreshOrderStateEvent and resets the
        // invite_create_time preference to an empty string before closing.
        EventBus.getDefault().post(new RefreshOrderStateEvent());
        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time","");
        ToastUtils.show("拒绝订单成功！");
        finish();
    }

    @Override
    public void refuseOrderFail() {
        // Failure also closes the screen, so a retry means opening it again.
        msgToast("拒绝失败，请重试！");
        finish();
    }
}
