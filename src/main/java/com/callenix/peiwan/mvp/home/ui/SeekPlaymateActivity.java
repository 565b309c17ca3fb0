/*
 * Shows a waiting screen for an invite order passed in the "mode" extra and moves on when a match
 * event arrives. initData reads the InviteOrderBean, saves its order id and create time in
 * SharedPreferences, fills the order views and starts the lightning animation. Each resume closes
 * the screen if the saved create time is empty. A RobBean event opens SelectPlaymateActivity in
 * its place. The more button offers cancelling the order or viewing its details, both keyed by
 * orderId.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.anim.LightningInvireAnimHelper;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * --------功能介绍---------
 * 一对一陪完页面
 */

public class SeekPlaymateActivity extends BaseActivity {


    View seekPlaymateGift;

    TextView seekPlaymateNumber;
    LinearLayout seekPlaymateNumberLl;

    TextView seekPlaymateOrderName;
    TextView seekPlaymateOrderSex;
    TextView seekPlaymateOrderRemarks;
    /**
     * 取消订单和订单详情
     */
    LinearLayout seekPlaymateMoreLl;

    /**
     * Stays empty until initData reads an order. The cancel and details screens receive this
     * value.
     */
    private String orderId="";
    private InviteOrderBean inviteOrderBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seek_playmate;
    }

    @Override
    public void initListener() {
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    public void initData() {
        inviteOrderBean = (InviteOrderBean) getIntent().getSerializableExtra("mode");
        if (inviteOrderBean==null){
            // Without an order, the views stay unfilled, nothing is saved and no animation starts.
            return;
        }
        orderId = inviteOrderBean.getOrder_id();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(mContext);
        // These two keys are kept beyond this activity, and onResume reads invite_create_time
        // back.
        sp.put("invite_orderid",orderId);
        sp.put("invite_create_time",inviteOrderBean.getCreate_time());

        init();

        LightningInvireAnimHelper.lightStartAnim(mActivity);

    }

    private void init(){
        seekPlaymateOrderName.setText(inviteOrderBean.getTitle());
        // sex holds a numeric code. A value of 1 or 2 picks one of the two gendered labels, and
        // any other number picks the unlimited label.
        int aInt = Integer.valueOf(inviteOrderBean.getSex());
        if (aInt ==1){
            seekPlaymateOrderSex.setText("性别：小哥哥");
        }else if (aInt ==2){
            seekPlaymateOrderSex.setText("性别：小姐姐");
        }else{
            seekPlaymateOrderSex.setText("性别：不限");
        }
        seekPlaymateOrderRemarks.setText("备注："+inviteOrderBean.getRemark());
        seekPlaymateNumber.setText(inviteOrderBean.getOnline()+"");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the screen closes as soon as the saved create time reads as
        // empty.
        if (SharedPreferencesUtils.getInstance(mContext).get("invite_create_time").equals("")){
            finish();
        }
    }

    /**
     * Delivered on the main thread. Any non-null RobBean replaces this screen with
     * SelectPlaymateActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRobBean(RobBean bean){
        if (bean!=null){
            Intent  intent = new Intent(mContext,SelectPlaymateActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seek_playmate_back:
                finish();
                break;
            case R.id.seek_playmate_more:
                // Button index 0 is the first label, cancel order, and index 1 is the second,
                // order details. Both screens get orderId under "orderid".
                DialogUtils.iosBottom(SeekPlaymateActivity.this, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(int i) {
                        Intent  intent = new Intent();
                        switch (i) {
                            case 0:
                                intent.setClass(mContext,CancelInviteOrderActivity.class);
                                intent.putExtra("orderid",orderId);
                                startActivity(intent);
                                break;
                            case 1:
                                intent.setClass(mContext,InviteOrderDetailsActivity.class);
                                intent.putExtra("orderid",orderId);
                                startActivity(intent);
                                break;
                        }
                    }
                }, "取消订单", "订单详情");

                break;

        }
    }

}
