/*
 * Shows the details of one invite order. initData builds a request from the saved login token and
 * the order id passed in the intent, then asks the presenter for the details. The presenter
 * answers through the SeekPlaymateView callbacks, and only the details-success callback fills the
 * four text views.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.widget.TextView;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.mvp.home.contract.SeekPlaymateContract;
import com.callenix.peiwan.mvp.home.presenter.SeekPlaymatePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.TimeFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请订单详情
 *
 */
public class InviteOrderDetailsActivity extends BaseMvpActivity<SeekPlaymatePresenter> implements SeekPlaymateContract.SeekPlaymateView {


    /**
     * These are bound from the layout by InviteOrderDetailsActivity_ViewBinding.
     */
    TextView orderDetailsNickname;
    TextView orderDetailsTime;
    TextView orderDetailsAsk;
    TextView orderDetailsGame;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_mate_order_details;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("订单详情");
        Map<String,String> mMap=new HashMap<>();
        mMap.put("token", LoginUtils.getToken());
        // The id comes from the "orderid" intent extra and is null if the caller did not set it.
        mMap.put("order_id",getIntent().getStringExtra("orderid"));
        // The reply comes back later through getSeekPlaymateDetailsSuccess or
        // getSeekPlaymateDetailsError.
        mPresenter.getRobDetails(mMap);

    }


    @Override
    protected SeekPlaymatePresenter createPresenter() {
        return new SeekPlaymatePresenter(this);
    }

    /**
     * This screen asks only for details, so it does nothing with the list callbacks.
     */
    @Override
    public void getSeekPlaymateSuccess(List<RobBean> robBean) {
    }

    @Override
    public void getSeekPlaymateError(String error) {
    }

    @Override
    public void getSeekPlaymateNodata() {
    }

    @Override
    public void getSeekPlaymateDetailsSuccess(InviteOrderBean bean) {
        orderDetailsNickname.setText(bean.getNickname());
        // Joins the formatted creation time with the count and unit; for example, num 3 and unit
        // "h" produce "<time> 3x1h".
        orderDetailsTime.setText(TimeFormatUtils.format(bean.getCreate_time())+" "+bean.getNum()+"x1"+bean.getUnit());
        orderDetailsAsk.setText(bean.getRemark());
        orderDetailsGame.setText(bean.getTitle());
    }

    @Override
    public void getSeekPlaymateDetailsError(String error) {

    }

}
