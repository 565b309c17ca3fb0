/*
 * Lists the hosts of one chat room and lets the user add or remove them. initData sets up the list
 * and asks the presenter for the current hosts, and refreshSuccess appends them to listHost, which
 * the adapter shows. The title-bar Add button opens a dialog that receives the presenter and a
 * request map; addHostSuccess closes it, empties listHost and reloads. Tapping a row's action
 * button opens a cancel dialog for that host. cancleHostSuccess closes that dialog and marks the
 * row's button as cancelled without reloading.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.HostListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.SetHostBean;
import com.callenix.peiwan.mvp.chatroom.contract.SetHostContract;
import com.callenix.peiwan.mvp.chatroom.presenter.SetHostPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主持列表
 */
public class SettingHostActivity extends BaseMvpActivity<SetHostPresenter> implements SetHostContract.View {
    @BindView(R.id.sethost_rcy)
    RecyclerView sethostRcy;
    /**
     * Backing list shared with the adapter. refreshSuccess only appends to it, so any reload must
     * clear it first.
     */
    private List<SetHostBean> listHost;
    private BaseNiceDialog addDialog;
    private String roomid;
    private HostListAdapter adapter;
    /**
     * Set on each action-button tap and read by cancleHostSuccess to find the row to update. A
     * later tap before the result arrives replaces it.
     */
    private int pos;//点击位置
    private BaseNiceDialog cancleDialog;

    @Override
    protected SetHostPresenter createPresenter() {
        return new SetHostPresenter(this);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("设置主持");
        roomid = getIntent().getStringExtra("roomInfo");
        listHost = new ArrayList<>();

        sethostRcy.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager ll = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        sethostRcy.setLayoutManager(ll);
        sethostRcy.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false,
                SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new HostListAdapter(listHost);
        sethostRcy.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        // The request carries the login token and the room id. The answer comes back through
        // refreshSuccess or refreshNoData.
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        mTitleBar.setRightText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("room_id", roomid);

                // The dialog gets the presenter and a map with the token and room id. The handle
                // is kept so addHostSuccess can dismiss it.
                addDialog = DialogUtils.addHostDialog(getSupportFragmentManager(), mPresenter, map,
                        SettingHostActivity.this);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.sethost_item_cz:
                        TextView tvbtn = (TextView) adapter.getViewByPosition(sethostRcy, position, R.id
                                .sethost_item_cz);
                        pos = position;
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        map.put("room_id", roomid);
                        // The numeric uid becomes a string by concatenation with an empty string.
                        map.put("uid", "" + listHost.get(position).getUid());
                        // The dialog gets the host's nickname, the presenter and this map. The
                        // result is cast to NiceDialog and kept so cancleHostSuccess can dismiss
                        // it.
                        cancleDialog = (NiceDialog) DialogUtils.cancleHostDialog(listHost.get(position).getNickname(), getSupportFragmentManager(),
                                getPresenter(), map, mContext);
                        break;
                }
            }
        });

    }

    @Override
    public void refreshSuccess(List<SetHostBean> list) {
        // A null or empty result changes nothing here. With data, the items are appended and the
        // same list is handed back to the adapter, so a reload of 3 hosts after a clear shows 3
        // rows.
        if (list != null && list.size() > 0) {
            Log.e("主持列表", list.toString());
            listHost.addAll(list);
            adapter.setNewData(listHost);
        }
    }

    /**
     * Failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void refreshFail(ApiException e) {

    }

    @Override
    public void refreshNoData() {
        // Clears what the adapter shows; listHost itself is left as it was.
        adapter.setNewData(null);
    }

    @Override
    public void loadMoreSuccess(List<SetHostBean> list) {

    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreFail(ApiException e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settinghost;
    }

    @Override
    public void addHostSuccess() {
        if (addDialog != null) {
            addDialog.dismiss();
        }
        // Clearing before the reload stops refreshSuccess from appending the new list onto the old
        // one and showing every host twice.
        listHost.clear();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomid);
        mPresenter.refreshList(map);
    }

    @Override
    public void cancleHostSuccess() {
        if (cancleDialog != null) {
            cancleDialog.dismiss();
        }
        // The row stays in listHost. Only the button found at the saved pos changes: it gets the
        // cancelled label and is disabled so it cannot be tapped again.
        TextView view = (TextView) adapter.getViewByPosition(sethostRcy, pos, R.id.sethost_item_cz);
        view.setText("已取消");
        view.setEnabled(false);
    }
}
