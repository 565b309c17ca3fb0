/*
 * Abstract base for paged list fragments whose subclasses supply the adapter and the request. Each
 * time the fragment becomes visible it puts a loading layout in the adapter's empty slot and calls
 * onRefresh, which resets page to 1 and calls the subclass's loadData. The presenter then reports
 * back through the IListBaseView callbacks: a refresh result replaces the list and a load-more
 * result appends to it. Both kinds of success advance page, so loadData must read page to know
 * which page to fetch next.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;

import java.util.List;

public abstract class AssistantListFragment<T, K extends BasePresenter> extends LazyMvpFragment<K>
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IListBaseView<T> {
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    protected BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    /**
     * Next page to request. onRefresh sets it to 1 and each successful refresh or load-more adds
     * one, so it is 2 after the first refresh succeeds; no-data and failure callbacks leave it
     * unchanged.
     */
    protected int page = 1;

    protected abstract void loadData();

    protected abstract BaseQuickAdapter<T, ? extends BaseViewHolder> getAdapter();

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant_list;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(getLayoutManager());
        // The adapter is created and bound here, and every later method uses it, so the list
        // callbacks must not arrive before initData has run.
        adapter = getAdapter();
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setColorSchemeResources(R.color.colorTheme);

    }

    protected int getEmptyView() {
        return R.layout.empty_view_common;
    }

    /**
     * The subclass's empty layout replaces the loading layout in the same empty-view slot, and
     * initEmptyView then gets the inflated view so the subclass can wire it up.
     */
    private void setEmptyView() {
        adapter.setEmptyView(getEmptyView());
        initEmptyView(adapter.getEmptyView());
    }

    protected void initEmptyView(View emptyView) {

    }

    /**
     * The loading layout goes in the adapter's empty-view slot, so it shows only while the list
     * has no items.
     */
    protected void setLoadingView() {
        adapter.setEmptyView(getLoadingView());
    }

    protected int getLoadingView() {
        return R.layout.loading_view_common;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        if (isLoadMoreEnable()) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    /**
     * Off by default; a subclass must return true for onLoadMoreRequested to be called at all.
     */
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void refreshSuccess(List<T> list) {
        adapter.setNewData(list);
        stopRefresh();
        page++;
    }

    @Override
    public void refreshNoData() {
        // No data and failure are handled the same way: the error is ignored, the empty layout is
        // shown and the list is cleared.
        setEmptyView();
        adapter.setNewData(null);
        stopRefresh();
    }

    @Override
    public void refreshFail(ApiException error) {
        setEmptyView();
        adapter.setNewData(null);
        stopRefresh();
    }

    protected void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<T> list) {
        // Appends rather than replaces, then tells the adapter this page is done so it can request
        // the next one.
        adapter.addData(list);
        adapter.loadMoreComplete();
        page++;
    }

    @Override
    public void loadMoreEnd() {
        // Page stays as it is, because no data arrived.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException error) {
        adapter.loadMoreFail();
    }

    @Override
    protected void onFirstUserVisible() {
        onUserVisible();
    }

    @Override
    protected void onUserVisible() {
        // Every return to visibility shows the loading layout and reloads from page 1;
        // onFirstUserVisible delegates here, so the first visit behaves the same way.
        setLoadingView();
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current page value, which the last successful refresh or load-more has already
        // advanced.
        loadData();
    }
}
