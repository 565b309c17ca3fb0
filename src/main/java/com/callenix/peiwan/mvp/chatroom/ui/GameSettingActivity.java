/*
 * Lets the user pick one game from a server-loaded list and sends the choice to a room over the
 * web socket. initData builds the list and asks the presenter for it with the login token. The
 * presenter answers through refreshSuccess, which replaces the adapter data, or loadMoreSuccess,
 * which appends to it. Item taps only move the adapter's checked position. The confirm button
 * sends the checked game, tagged with the room_id intent extra, as a select_app_game request and
 * closes. The failure, no-data and end callbacks do nothing.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.GameListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GameBean;
import com.callenix.peiwan.mvp.chatroom.contract.GameSettingContract;
import com.callenix.peiwan.mvp.chatroom.presenter.GameSettingPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSettingActivity extends BaseMvpActivity<GameSettingPresenter> implements GameSettingContract.GameSettingView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Created in initData. initListener and the callbacks use it, so it must exist before they
     * run.
     */
    private GameListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_setting;
    }


    @Override
    protected GameSettingPresenter createPresenter() {
        return new GameSettingPresenter(this);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("游戏设置");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new GameListAdapter();
        recyclerView.setAdapter(adapter);
        // The token is the only request parameter here.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        mPresenter.refreshList(map);
    }


    @Override
    public void initListener() {
        // adapter is created in initData, so calling this before initData would throw
        // NullPointerException.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the selection mark changes. Nothing is sent until the confirm button is
                // tapped.
                GameSettingActivity.this.adapter.setCheckPostion(position);
            }
        });

    }

    @Override
    public void refreshSuccess(List<GameBean> data) {
        // Replaces the whole list, so the checked position can now point at a different game or
        // past the end.
        adapter.setNewData(data);
    }

    @Override
    public void loadMoreSuccess(List<GameBean> data) {
        adapter.addData(data);
    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreFail(ApiException errorMessage) {
    }

    @Override
    public void refreshFail(ApiException errorMessage) {
    }

    @Override
    public void refreshNoData() {
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // getItem returns null when the checked position is outside the data, for example when the
        // list is empty. In that case nothing is sent and the screen stays open.
        GameBean gameBean = adapter.getItem(adapter.getCheckPostion());
        if (gameBean == null) {
            return;
        }
        // getStringExtra returns null when the launcher gave no room_id, and the request then
        // carries null.
        gameBean.setRoom_id(getIntent().getStringExtra("room_id"));
        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("select_app_game", gameBean));
        finish();
    }


}
