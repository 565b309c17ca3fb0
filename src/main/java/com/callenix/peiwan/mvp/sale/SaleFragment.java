/*
 * Shows a three-column grid of CommonBean entries with swipe-to-refresh and paged loading through
 * SalePresenter. initView builds the adapter over a list and asks for page 1; the presenter
 * answers through the SaleView callbacks, which replace the list on refresh or append to it on
 * load more. The page field holds the last page asked for, so refresh resets it to 1 and load more
 * raises it. Tapping a cell opens PWHomeActivity for that entry's uid.
 */
package com.callenix.peiwan.mvp.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.adapter.CommonAdapter;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.bean.CommonBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.sale.contract.SaleContract;
import com.callenix.peiwan.mvp.sale.presenter.SalePresenter;
import com.callenix.peiwan.widget.LoadMoreFoot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class SaleFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SaleContract.SaleView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private CommonAdapter adapter;
    private int page = 1;
    /**
     * Created with the fragment, before any view exists; its callbacks touch swipeContainer and
     * the adapter, so results must arrive after initView.
     */
    private SalePresenter presenter = new SalePresenter(this);

    /**
     * The same object the adapter holds: refreshSuccess swaps in the presenter's list and hands it
     * to the adapter, so loadMoreSuccess can append here and then notify.
     */
    private List<CommonBean> list;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();

        adapter = new CommonAdapter(list);
        adapter.setLoadMoreView(new LoadMoreFoot());
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);

        // The first request runs as soon as views are set up, without waiting for the fragment to
        // become visible.
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        presenter.refreshList(params);

        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 means the next load more asks for page 2 again, e.g. after three
                // pages are loaded, a refresh followed by load more requests page 2, not 4.
                page = 1;
                Map<String, String> params = new HashMap<>();
                params.put("page", page + "");
                presenter.refreshList(params);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                // The id extra is the clicked entry's uid; special is always "act" from this
                // screen.
                intent.putExtra("id", (adapter.getItem(i)).uid);
                intent.putExtra("special", "act");
                startActivity(intent);
            }
        });


    }


    @Override
    public void onLoadMoreRequested() {
        // Page is raised before the request, and loadMoreFail lowers it again.
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        presenter.loadMoreList(params);
    }

    @Override
    public void refreshSuccess(List<CommonBean> list) {
        this.list = list;
        adapter.setNewData(this.list);
        swipeContainer.setRefreshing(false);

    }

    @Override
    public void refreshFail() {
        // Clearing the data lets the empty_view_common layout show in place of stale cells.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<CommonBean> list) {
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter no more pages exist, so it stops requesting load more.
        adapter.loadMoreEnd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }


    @OnClick({R.id.iv_ad})
    public void onViewClicked() {

    }
}
