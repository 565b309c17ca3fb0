/*
 * Shows the gift exchange explanation as a list of either diamond or gold bean gifts, chosen by an
 * int intent extra. initData sets up the list and asks SendGiftPresenter for gifts, sending the
 * token, a g_type code and a source value. getGiftSuccess appends the returned gifts to the shared
 * list and passes that list to the adapter. The other SendGiftContract callbacks are empty here.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.GiftExplainAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;
import com.callenix.peiwan.mvp.chatroom.contract.SendGiftContract;
import com.callenix.peiwan.mvp.chatroom.presenter.SendGiftPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物说明
 */
public class GiftExplainActivity extends BaseMvpActivity<SendGiftPresenter> implements SendGiftContract.View {
    /**
     * Intent key for the gift kind. GIFT_GOLD_BEAN selects gold beans; any other value selects
     * diamonds.
     */
    public static final String EXTRA_GIFT_TYPE = "extra_gift_type";


    public static final int GIFT_GOLD_BEAN = 1; //金豆
    /**
     * This is also the result when the extra is missing, because getIntExtra falls back to 0.
     */
    public static final int GIFT_DIAMOND = 0;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * The same list instance goes to the adapter constructor and to setNewData, so the adapter and
     * this activity share it.
     */
    private List<GiftListBean.GiftEntity> listdata;
    private GiftExplainAdapter explainAdapter;

    private int giftType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_giftexplain;
    }

    @Override
    public void initData() {
        giftType = getIntent().getIntExtra(EXTRA_GIFT_TYPE, 0);
        mTitleBar.setTitle("礼物兑换说明");
        listdata = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // A vertical, non-reversed layout manager. It replaces the one set just above, so this is
        // the one the list uses.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        explainAdapter = new GiftExplainAdapter(listdata);
        recycleView.setAdapter(explainAdapter);
        // Example: an extra of 1 sends g_type "6", while 0, a missing extra or any other value
        // such as 2 sends "0".
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        //根据g_type (0钻石 6金豆)
        if (giftType == GIFT_GOLD_BEAN) {
            // 金豆
            params.put("g_type", "6");
        } else {
            // 默认钻石
            params.put("g_type", "0");
        }
        params.put("source", "android");
        mPresenter.getGift(params);
    }

    @Override
    protected SendGiftPresenter createPresenter() {
        return new SendGiftPresenter(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Errors are ignored, and the list simply stays as it was.
     */
    @Override
    public void refreshFail(String errorMessage) {
    }

    @Override
    public void getGiftSuccess(GiftListBean data) {
        // A null result or an empty gift list leaves the screen unchanged. data.getGift() must
        // itself be non-null, or size() throws.
        if (data == null || data.getGift().size() <= 0) {
            return;
        }
        // Appends rather than replaces, so a second successful response would add its gifts after
        // the ones already shown.
        listdata.addAll(data.getGift());
        explainAdapter.setNewData(listdata);
    }

    @Override
    public void sendGiftSuccess(GiftSuccessBean data) {

    }

    @Override
    public void gzSuccess() {

    }

    @Override
    public void getFensAnd(RoomUserDetail data) {

    }
}
