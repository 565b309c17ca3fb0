/*
 * Shows a list of per-category order-push switches plus one master switch, and keeps them in line
 * with the server. initData sets up the list and asks the presenter for the current record. The
 * presenter answers through pushRecord, which fills listpush and the adapter and sets the master
 * switch. Tapping the master switch or a row's sw_mute switch sends setPush. setSuccess then
 * fetches the record again, so each successful change ends with the switches redrawn from the
 * server's answer.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.message.RobOrderSettingAdapter;
import com.callenix.peiwan.mvp.message.bean.AppFlashOrderBean;
import com.callenix.peiwan.mvp.message.bean.RobOrderBean;
import com.callenix.peiwan.mvp.message.contract.RobOrderSettingContract;
import com.callenix.peiwan.mvp.message.presenter.RobOrderSettingPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:抢单设置
 */
public class RobOrderSettingActivity extends SkinBaseMvpActivity<RobOrderSettingPresenter> implements RobOrderSettingContract.RobOrderSettingView {
    @BindView(R.id.sw_all)
    Switch swAll;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Holds a copy of the rows last received, in adapter order. Row clicks read class_id from it
     * by position.
     */
    List<AppFlashOrderBean> listpush;
    private RobOrderSettingAdapter adapter;

    @Override
    protected RobOrderSettingPresenter createPresenter() {
        return new RobOrderSettingPresenter(this);
    }


    @Override
    public void initData() {
        mTitleBar.setTitle("抢单设置");

        listpush = new ArrayList<>();

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // Rows are split by a 1dp line in #f7f7f7.
        recycleView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new RobOrderSettingAdapter(R.layout.orderpushset_item, listpush, this);
        recycleView.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // Only the token is sent. The reply arrives later in pushRecord, so the list starts empty.
        mPresenter.getPushRecord(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rob_order_setting;
    }

    @Override
    public void initListener() {

        swAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                // The Switch has already toggled when this listener runs, so isChecked is the new
                // state. On sends 2 and off sends 1, the same codes pushRecord reads back.
                if (swAll.isChecked() == true) {
                    map.put("total_app_flash_order", "2");
                } else {
                    map.put("total_app_flash_order", "1");
                }
                getPresenter().setPush(map);
                swAll.setChecked(swAll.isChecked());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getViewByPosition finds the clicked row's Switch through the RecyclerView, using
                // the same position that indexes listpush.
                Switch check = ((Switch) adapter.getViewByPosition(recycleView, position, R.id.sw_mute));
                switch (view.getId()) {
                    case R.id.sw_mute:
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        // Only the token and this row's class_id go to the server, with no on or
                        // off value. The row's state after the change comes back through
                        // setSuccess and pushRecord.
                        map.put("class_id", listpush.get(position).getClass_id() + "");
                        getPresenter().setPush(map);
                        check.setChecked(check.isChecked());
                        break;
                }
            }
        });
    }

    @Override
    public void pushRecord(RobOrderBean bean) {
        Log.e("记录", String.valueOf(bean));
        if (bean != null) {
            // A null bean or an empty app_flash_order list changes nothing, so the rows already
            // shown stay as they are.
            if (bean.getApp_flash_order().size() > 0) {
                listpush.clear();
                listpush.addAll(bean.getApp_flash_order());
                // Codes other than 1 and 2 leave the master switch as it was.
                if (bean.getTotal_app_flash_order() == 1) {
                    swAll.setChecked(false);
                } else if (bean.getTotal_app_flash_order() == 2) {
                    swAll.setChecked(true);
                }
                // The adapter takes the bean's list itself, while listpush holds a copy in the
                // same order. A row position therefore means the same item in both.
                adapter.setNewData(bean.getApp_flash_order());
            }
        }
    }

    /**
     * Runs after both master and per-row requests. The refetch goes back through pushRecord, which
     * resets the switches from the record.
     */
    @Override
    public void setSuccess() {
        //设置请求成功刷新数据
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getPushRecord(map);
    }
}
