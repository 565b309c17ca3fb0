/*
 * Shows a paged list of dispatched orders (request type "send") loaded through
 * OrderCenterPresenter, with pull-to-refresh and load-more. The presenter reports back through
 * refreshSuccess, refreshNoData and refreshFail for first-page requests, and through
 * loadMoreSuccess, loadMoreEnd and loadMoreFail for later pages. The page field is shared by all
 * of these paths: a refresh resets it, load-more raises it before asking, and a failed load-more
 * lowers it again. Tapping an item's order-type view joins that order's room when its status is 1,
 * and the title bar's right text opens the push settings screen.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.chatroom.adapter.OrderCenterAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.OrderCenterBean;
import com.callenix.peiwan.mvp.chatroom.contract.OrderCenterContract;
import com.callenix.peiwan.mvp.chatroom.presenter.OrderCenterPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语聊房派单中心
 */
public class OrderCenterActivity extends SkinBaseMvpActivity<OrderCenterPresenter> implements OrderCenterContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeContainer;
    private OrderCenterAdapter adapter;
    /**
     * 1-based number of the last page asked for; for example, after two load-more requests it is
     * 3, and if the second one fails it drops back to 2 so the next attempt asks for page 3 again.
     */
    private int page = 1;

    @Override
    public void initData() {
        mTitleBar.setTitle("派单中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new OrderCenterAdapter();
        // Load-more callbacks come to onLoadMoreRequested on this activity once the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Request parameters are type "send", the login token and the page as a string, the same
        // keys used by refresh and load-more.
        Map map = new HashMap();
        map.put("type", "send");
        map.put("token", LoginUtils.getToken());
        map.put("page", page + "");
        // The first load uses refreshList, so its result arrives in refreshSuccess or
        // refreshNoData rather than the load-more callbacks.
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        mTitleBar.setRightText("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCenterActivity.this, OrderPushSettingActivity.class);
                startActivity(intent);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes the result replace the list instead of being
                // appended to it.
                page = 1;
                Map map = new HashMap();
                map.put("type", "send");
                map.put("token", LoginUtils.getToken());
                map.put("page", page + "");
                mPresenter.refreshList(map);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field, so the field is reached through
                // OrderCenterActivity.this; only items with status 1 lead to a room join.
                if (view.getId() == R.id.tv_ordertype && OrderCenterActivity.this.adapter.getItem(position).getStatus() == 1) {
                    App.getInstance().roomEngine.joinRoom(OrderCenterActivity.this.adapter.getItem(position).getRoomId());
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the server is asked for the next page; loadMoreFail undoes
        // this step.
        page++;
        Map map = new HashMap();
        map.put("type", "send");
        map.put("token", LoginUtils.getToken());
        map.put("page", page + "");
        mPresenter.loadMoreList(map);
    }

    @Override
    public void refreshSuccess(List<OrderCenterBean> list) {
        // Stops the pull-to-refresh spinner before the first page replaces whatever was shown.
        swipeContainer.setRefreshing(false);
        adapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // Data is cleared first so the adapter has no rows and the empty layout becomes visible.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<OrderCenterBean> list) {
        adapter.addData(list);
        // Marks this load-more as finished so the adapter can ask for the next page later.
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no further pages, so it stops calling onLoadMoreRequested.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Rolls the page back so a retried load-more asks for the same page that just failed.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void receiptOrderSuccess() {
    }

    @Override
    protected OrderCenterPresenter createPresenter() {
        return new OrderCenterPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ordercenter;
    }

}
