/*
 * Shows the guard list of one playmate, whose uid arrives in the "uid" extra. initData sets up the
 * list and requests the guards once through Retrofit and RxJava. The answer fills the adapter,
 * with an empty view when there are no guards and an error view when the request fails. A tap on a
 * row's child view opens PWHomeActivity for that guard's uid, and onDestroy disposes the pending
 * request.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.GuardListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * A playmate's guard list (opened from the guard avatars of the playmate home page, extra "uid").
 */
public class RankListActivity extends BaseActivity {

    private GuardListAdapter adapter;
    /**
     * Held so onDestroy can dispose a request that is still running.
     */
    private ModelSubscriber<GuardConfigCollection> subscriber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pw_rank_list;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("守护榜");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GuardListAdapter();
        // Binding the adapter to the RecyclerView is needed before setEmptyView is given a layout
        // id, because the empty layout is inflated against the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        loadGuards();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuardConfigCollection.GuardRecord record = (GuardConfigCollection.GuardRecord) adapter.getItem(position);
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                // The guard's numeric uid is sent as a String under "id".
                intent.putExtra("id", String.valueOf(record.getUid()));
                startActivity(intent);
            }
        });
    }

    private void loadGuards() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("pw_uid", getIntent().getStringExtra("uid"));
        // The loading indicator shown here is hidden again in onAfter.
        showLoading();
        subscriber = new ModelSubscriber<GuardConfigCollection>() {
            @Override
            public void onSuccess(GuardConfigCollection data) {
                // A null answer is passed on as null, and setNewData replaces it with an empty
                // list, so the isEmpty check below still works.
                adapter.setNewData(data == null ? null : data.getGuard());
                if (adapter.getData().isEmpty()) {
                    adapter.setEmptyView(R.layout.empty_view_guard_list);
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                msgToast(msg);
                // Both failure paths show the same error layout in place of the list after the
                // toast.
                adapter.setEmptyView(R.layout.empty_view_error);
            }

            @Override
            public void onHttpError(ApiException e) {
                msgToast(e.getMessage());
                adapter.setEmptyView(R.layout.empty_view_error);
            }

            @Override
            public void onAfter() {
                hideLoading();
            }
        };
        // The request runs on the io scheduler, and results come back on the main thread because
        // every callback touches the adapter or views.
        RetrofitEngine.getInstence().API().getGuardConfigList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the request stops callbacks from reaching the adapter and views of a destroyed
        // activity.
        if (subscriber != null && !subscriber.isDisposed()) {
            subscriber.dispose();
        }
    }
}
