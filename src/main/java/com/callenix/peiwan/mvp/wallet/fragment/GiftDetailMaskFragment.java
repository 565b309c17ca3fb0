/*
 * Paged list of gift-detail records for one combined type flag, built on the generic
 * AssistantListFragment with a GiftDetailAdapter and a GiftDetailTypePresenter. newInstance stores
 * the flag in the arguments and onCreate reads it back. createPresenter hands the flag to the
 * presenter, and each loadData asks it for the base class's current page.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantListFragment;
import com.callenix.peiwan.mvp.wallet.GiftDetailAdapter;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;
import com.callenix.peiwan.mvp.wallet.contract.GiftDetailTypeContract;
import com.callenix.peiwan.mvp.wallet.presenter.GiftDetailTypePresenter;
import com.callenix.peiwan.util.Divider;

import java.util.ArrayList;

public class GiftDetailMaskFragment extends AssistantListFragment<GiftDetailBean,GiftDetailTypePresenter> implements GiftDetailTypeContract.GiftDetailTypeView {

    private int type;

    /**
     * type is the value made by GiftDetailTypeFragment's makeTypeFlag: a gift type with a receive
     * or send bit merged in.
     */
    public static GiftDetailMaskFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        GiftDetailMaskFragment fragment = new GiftDetailMaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected void initData() {
        super.initData();
        // Added after the base setup so each row gets a 1dp light grey divider.
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"),false, SizeUtils.dp2px(0),0,0,0));
    }

    @Override
    protected GiftDetailAdapter getAdapter() {
        // Starts empty; rows arrive through the presenter.
        return new GiftDetailAdapter(new ArrayList<>());
    }

    @Override
    protected int getEmptyView() {
        return R.layout.empty_view_common;
    }

    /**
     * Nothing to adjust on the loading view.
     */
    @Override
    protected void initEmptyView(View loadingView) {

    }

    @Override
    protected void loadData() {
        mPresenter.loadData(page);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    protected GiftDetailTypePresenter createPresenter() {
        return new GiftDetailTypePresenter(this,type);
    }
}
