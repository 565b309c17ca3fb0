/*
 * Shows the followed-users feed in a two-column staggered grid, asking DynamicAttenPresenter for
 * pages and drawing what comes back through the view callbacks below. refresh() is the one entry
 * point for the first load, pull-to-refresh and a change in login state. When logged out it clears
 * the list and shows a login prompt; when logged in it resets page to 1 and requests that page
 * with type "1". Reaching the list end calls onLoadMoreRequested, which raises page before
 * requesting, and a failed load-more lowers it again so the same page is retried. Praise taps send
 * the item position to the presenter, and onPraiseSuccess then updates that item locally.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.DynamicNewAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicAttenContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicAttenPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态-关注
 */
public class DynamicAttenFragment extends LazyMvpFragment<DynamicAttenPresenter> implements DynamicAttenContract.DynamicAttenView, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Assigned by DynamicAttenFragment_ViewBinding from the layout, so it must stay non-private.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private DynamicNewAdapter adapter;
    /**
     * Starts empty for the adapter and is replaced by the list passed to refreshSuccess.
     */
    private List<DynamicListBean> list;
    /**
     * One-based number of the page last requested; refresh sets 1, load-more adds one first and
     * load-more failure takes it back.
     */
    private int page = 1;
    private Boolean isLogin = true;//上次刷新前的登录状态--true为登录，false为未登录

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_recommend;
    }

    @Override
    protected void initData() {
        // Two columns laid out vertically, so items of different heights stack per column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 解决item乱序的问题
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setFocusable(false);
        // With no item animator, notifyDataSetChanged in onPraiseSuccess redraws items without
        // change animations.
        recyclerView.setItemAnimator(null);
        list = new ArrayList<>();
        adapter = new DynamicNewAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Glide requests pause while the list is dragged or settling and resume only when it
        // stops, so images load for the rows that come to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the item id as a String extra named "id".
                Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
                intent.putExtra("id", String.valueOf(DynamicAttenFragment.this.adapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
        // Any child click is treated as a praise toggle; position is sent along so onPraiseSuccess
        // can find the same item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("id", DynamicAttenFragment.this.adapter.getItem(position).getId() + "");
                map.put("position", position + "");
                mPresenter.praise(map);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        LogUtils.iTag("LazyFragment", "动态关注请求了接口");
        if (!LoginUtils.isLogin()) {
            isLogin = false;
            // Clearing the data lets the adapter show the empty view set below.
            adapter.setNewData(null);
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_nologin, null);
            emptyView.findViewById(R.id.iv_empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtils.goLogin(mContext);
                }
            });
            adapter.setEmptyView(emptyView);
            // No request is made in this branch, so the spinner is stopped here.
            swipeContainer.setRefreshing(false);
        } else {
            isLogin = true;
            // Starting again from page 1 means the next load-more asks for page 2.
            page = 1;
            Map<String, String> map = new HashMap<>();
            map.put("page", page + "");
            map.put("type", "1");
            map.put("token", LoginUtils.getToken(mContext));
            mPresenter.refreshList(map);
        }

    }

    @Override
    protected void onFirstUserVisible() {
        refresh();
    }

    @Override
    protected void onUserVisible() {
        // The Boolean field unboxes for the compare; for example, logged out at the last refresh
        // (false) but logged in now (true) triggers a reload.
        if (LoginUtils.isLogin() != isLogin) {
            refresh();
        }
    }

    @Override
    public void refreshSuccess(List<DynamicListBean> list) {
        // The adapter takes this list as its data, so later addData calls append to it.
        this.list = list;
        adapter.setNewData(this.list);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_noatten);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<DynamicListBean> list) {
        // loadMoreComplete lets the adapter ask for the next page when the end is reached again.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no more pages, so it stops calling onLoadMoreRequested.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Guarded so page never drops below 1; for example, a failed request for page 3 sets it
        // back to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    protected DynamicAttenPresenter createPresenter() {
        return new DynamicAttenPresenter(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request: after a refresh page is 1, so this asks for page 2.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("type", "1");
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.loadMoreList(map);
    }

    /**
     * Once the server confirms, the item is changed in place rather than reloaded; for example,
     * is_praise false with praise_num 5 becomes true with 6.
     */
    @Override
    public void onPraiseSuccess(int position) {
        //本地赞状态取反
        boolean isPraise = adapter.getItem(position).getIs_praise();
        adapter.getItem(position).setIs_praise(!isPraise);
        //赞数量随赞状态加1或减1
        int num = adapter.getItem(position).getPraise_num();
        // Reads the value just flipped, so the count follows the new state.
        if (adapter.getItem(position).getIs_praise()) {
            adapter.getItem(position).setPraise_num(num + 1);
        } else {
            adapter.getItem(position).setPraise_num(num - 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed praise leaves the local state unchanged.
     */
    @Override
    public void onPraiseFail(String code) {

    }

}
