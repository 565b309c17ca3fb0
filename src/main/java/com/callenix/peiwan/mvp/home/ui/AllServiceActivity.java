package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.home.AllServiceAdapter;
import com.callenix.peiwan.mvp.home.contract.AllServiceContract;
import com.callenix.peiwan.mvp.home.presenter.AllServicePresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

/**
 * 全部分类
 */
public class AllServiceActivity extends SkinBaseMvpActivity<AllServicePresenter> implements AllServiceContract.AllServiceView {
    @BindView(R.id.recycler_game)
    RecyclerView recyclerGame;
    @BindView(R.id.recycler_play)
    RecyclerView recyclerPlay;

    @Override
    protected AllServicePresenter createPresenter() {
        return new AllServicePresenter(this);
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("全部分类");
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("type", "1");
        mPresenter.loadAllService(map);
        // Nested scrolling is off on both grids, so their scroll events are not passed up to a
        // nested-scrolling parent.
        recyclerGame.setNestedScrollingEnabled(false);
        recyclerPlay.setNestedScrollingEnabled(false);
        // Both grids show four categories per row.
        recyclerGame.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerPlay.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadSuccess(final ServiceBean bean) {
        // Game categories fill the first grid and recreation categories fill the second. A tap on
        // either opens PWListActivity with that item's name and id under "class_name" and
        // "class_id". Each successful load builds new adapters that replace the old ones.
        final AllServiceAdapter gameAdapter = new AllServiceAdapter(bean.getGame());
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWListActivity.class);
                // The item is read from the adapter that was tapped, so the position refers to
                // that grid's own list.
                intent.putExtra("class_name", gameAdapter.getItem(position).getName());
                intent.putExtra("class_id", gameAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerGame.setAdapter(gameAdapter);
        final AllServiceAdapter playAdapter = new AllServiceAdapter(bean.getRecreation());
        playAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWListActivity.class);
                intent.putExtra("class_name", playAdapter.getItem(position).getName());
                intent.putExtra("class_id", playAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerPlay.setAdapter(playAdapter);
    }


    @Override
    public void loadFail() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_service;
    }
}
