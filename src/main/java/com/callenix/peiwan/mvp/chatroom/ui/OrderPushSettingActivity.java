/*
 * Shows per-category order push settings together with a master switch. It fetches the current
 * record with getPushRecord, and pushRecord fills both listpush and the adapter from that record
 * and sets the master switch from its total flag, where 1 means off and 2 means on. The master
 * switch sends total_app_send_order through setPush, and a row's switch sends that row's class_id
 * through setPush. Each successful setPush leads to setSuccess, which fetches the record again so
 * the switches follow the server's state.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.chatroom.adapter.SetPushAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.OrderSetPushBean;
import com.callenix.peiwan.mvp.chatroom.contract.OrderPushContract;
import com.callenix.peiwan.mvp.chatroom.presenter.OrderPushPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语聊房派单设置
 */
public class OrderPushSettingActivity extends SkinBaseMvpActivity<OrderPushPresenter> implements OrderPushContract.View {
    RecyclerView recycleView;
    Switch swMute;
    Switch swAll;
    /**
     * Mirrors the adapter's rows; the row click handler reads class_id from it by position, so it
     * is refilled from the same list the adapter gets.
     */
    List<OrderSetPushBean.AppSendOrderEntity> listpush;

    private SetPushAdapter adapter;

    @Override
    public void initData() {
        mTitleBar.setTitle("派单设置");
        listpush = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new SetPushAdapter(R.layout.orderpushset_item, listpush, this);
        recycleView.setAdapter(adapter);
        Map mMap = new HashMap();
        mMap.put("token", LoginUtils.getToken());
        mPresenter.getPushRecord(mMap);
    }

    @Override
    public void initListener() {
        swMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swMute.isChecked();
            }
        });
        swAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map mMap = new HashMap();
                mMap.put("token", LoginUtils.getToken());
                // A Switch toggles before its click listener runs, so this reads the new state:
                // turning it on sends "2", turning it off sends "1".
                if (swAll.isChecked()) {
                    mMap.put("total_app_send_order", "2");
                } else {
                    mMap.put("total_app_send_order", "1");
                }
                getPresenter().setPush(mMap);
                swAll.setChecked(swAll.isChecked());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Finds the switch inside the clicked row by its position and view id.
                Switch sw = (Switch) adapter.getViewByPosition(recycleView, position, R.id.sw_mute);
                switch (view.getId()) {
                    case R.id.sw_mute:
                        Map mMap = new HashMap();
                        mMap.put("token", LoginUtils.getToken());
                        // The request carries the token and the class_id of the row at the clicked
                        // position in listpush.
                        mMap.put("class_id", listpush.get(position).getClassId() + "");
                        getPresenter().setPush(mMap);
                        sw.setChecked(sw.isChecked());
                        break;
                }
            }
        });
    }

    @Override
    public void pushRecord(OrderSetPushBean mBean) {
        Log.e("记录", String.valueOf(mBean));
        // A null record or an empty category list leaves both the list and the master switch as
        // they were.
        if (mBean != null && mBean.getAppSendOrder().size() > 0) {
            listpush.clear();
            listpush.addAll(mBean.getAppSendOrder());
            // A total flag other than 1 or 2 leaves the master switch in its current state.
            if (mBean.getTotalAppSendOrder() == 1) {
                swAll.setChecked(false);
            } else if (mBean.getTotalAppSendOrder() == 2) {
                swAll.setChecked(true);
            }
            adapter.setNewData(mBean.getAppSendOrder());
        }
    }

    @Override
    public void setSuccess() {
        // Refetches the record so the list and master switch show what the server now holds.
        Map mMap = new HashMap();
        mMap.put("token", LoginUtils.getToken());
        mPresenter.getPushRecord(mMap);
    }

    @Override
    protected OrderPushPresenter createPresenter() {
        return new OrderPushPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderpushsetting;
    }
}
