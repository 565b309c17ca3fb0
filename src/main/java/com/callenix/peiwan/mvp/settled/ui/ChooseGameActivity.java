/*
 * Shows the settlement application screen: a horizontally scrolling banner of earning entries and
 * two three-column grids of game items, one fed by the game list callback and one by the amusement
 * list callback. initData starts the banner request and the game load with the stored login token,
 * and the view callbacks below fill each list when results arrive or toast a message on failure.
 * Tapping an item opens the in-review, refused or application screen according to its status,
 * passing the item as the "game" extra. The activity listens on the default EventBus while it
 * exists and closes itself when the review-confirmed event is posted.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.mvp.my.adapter.ServiceMakeMoneyAdapter;
import com.callenix.peiwan.mvp.my.bean.ServiceMakeMoney;
import com.callenix.peiwan.mvp.my.fragment.RealNameDialog;
import com.callenix.peiwan.mvp.settled.GameAdapter;
import com.callenix.peiwan.mvp.settled.bean.GameBean;
import com.callenix.peiwan.mvp.settled.contract.ChooseGameContract;
import com.callenix.peiwan.mvp.settled.presenter.ChooseGamePresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.AutoPollRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择游戏
 */

public class ChooseGameActivity extends BaseHeaderActivity implements ChooseGameContract.ChooseGameView {

    @BindView(R.id.banner_make_money)
    AutoPollRecyclerView bannerMakeMoney;
    /**
     * Built at field initialisation with this activity as its view, so the presenter's results
     * come back through the contract methods below.
     */
    private ChooseGamePresenter presenter = new ChooseGamePresenter(this);
    @BindView(R.id.rv_game)
    RecyclerView recyclerView;
    @BindView(R.id.rv_amuse)
    RecyclerView rvAmuse;
    private GameAdapter adapter;
    private ServiceMakeMoneyAdapter makeMoneyAdapter;


    @Override
    public void initData() {
        // The banner needs its horizontal layout manager before showServiceMakeMoneyListSuccess
        // attaches an adapter and starts it.
        bannerMakeMoney.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        presenter.getServiceMakeMoneyList();
        // Both grids lay items out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rvAmuse.setLayoutManager(new GridLayoutManager(this, 3));
        Map<String, String> params = new HashMap<>();
        // The login token is the only request parameter for the game load.
        params.put("token", LoginUtils.getToken(this));
        presenter.loadGame(params);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_game;
    }

    @Override
    public String setTitle() {
        return "申请入驻";
    }

    @Override
    public void showGameListSuccess(List<GameBean> list) {
        // Replaces the field on each callback; the listener indexes the list passed here, so a
        // position maps to the same item only while the adapter shows that list unchanged.
        adapter = new GameAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation stops here unless the user is real-name verified; checkRealName may
                // already have shown a dialog.
                if (!checkRealName()) return;
                Intent intent = new Intent();
                // Status "1" opens the in-review page, "4" the refusal page, and any other value
                // the application form.
                if (list.get(position).status.equals("1")) {
                    intent.setClass(mContext, InReviewActivity.class);
                    intent.putExtra("game", list.get(position));
                    startActivity(intent);
                } else if (list.get(position).status.equals("4")) {
                    intent.setClass(mContext, RefuseActivity.class);
                    intent.putExtra("game", list.get(position));
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, SettledActivity.class);
                    intent.putExtra("game", list.get(position));
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the cached real-name state, defaulting to 0 when unset, and prompts where needed. For
     * example, state 2 shows the dialog in mode 1 and returns false, state 0 shows mode 0 and
     * returns false, and a state of 3 shows nothing and returns false. Only 1 returns true.
     */
    private boolean checkRealName() {
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getInstance(this);
        int realNameState = sharedPreferencesUtils.get("sp_real_name_state", 0);
        switch (realNameState) {
            case 0:
                RealNameDialog.newInstance(0).show(getSupportFragmentManager());
                break;
            case 2:
                RealNameDialog.newInstance(1).show(getSupportFragmentManager());
                break;
        }
        return realNameState == 1;
    }

    @Override
    public void showAmuseListSuccess(List<GameBean> list) {
        // A local adapter: unlike the game grid, this one is not kept in a field and its clicks
        // skip the real-name check.
        GameAdapter adapter = new GameAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The item is read back from the adapter given to the callback, which here is the
                // local adapter holding this list.
                GameBean bean = (GameBean) adapter.getItem(position);
                if (bean.status.equals("1")) {
                    intent.setClass(mContext, InReviewActivity.class);
                    intent.putExtra("game", bean);
                    startActivity(intent);
                } else if (bean.status.equals("4")) {
                    intent.setClass(mContext, RefuseActivity.class);
                    intent.putExtra("game", bean);
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, SettledActivity.class);
                    intent.putExtra("game", bean);
                    startActivity(intent);
                }
            }
        });
        rvAmuse.setAdapter(adapter);
    }

    @Override
    public void loadFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showServiceMakeMoneyListSuccess(List<ServiceMakeMoney> mList) {
        // A fresh adapter is made for each result, and start() begins the banner's automatic
        // scrolling once the data is set.
        makeMoneyAdapter = new ServiceMakeMoneyAdapter();
        makeMoneyAdapter.setNewData(mList);
        bannerMakeMoney.setAdapter(makeMoneyAdapter);
        bannerMakeMoney.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so receive only fires
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets finish() run on the UI thread; any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(String event) {
        if ("action_confirm_review".equals(event)) {
            finish();
        }
    }

}
