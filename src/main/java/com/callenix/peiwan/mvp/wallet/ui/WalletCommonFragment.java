/*
 * Shows one paged list of wallet records: the arguments read in initView choose the endpoint and
 * record type, the first page is requested at once, and scrolling to the end asks the presenter
 * for the next one. The presenter answers through the view callbacks, which replace the adapter's
 * data on refresh and append to the shared list on load more. The page counter is advanced before
 * a load-more request and rolled back when it fails, so a retry asks for the same page.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseFragment;
import com.callenix.peiwan.mvp.wallet.WalletCommonAdapter;
import com.callenix.peiwan.mvp.wallet.bean.WalletCommonBean;
import com.callenix.peiwan.mvp.wallet.contract.WalletCommonContract;
import com.callenix.peiwan.mvp.wallet.presenter.WalletCommonPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged wallet record list (balance or diamond details) of the endpoint in argument "url", filtered by argument "type".
 */
public class WalletCommonFragment extends BaseFragment implements WalletCommonContract.WalletCommonView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private WalletCommonAdapter adapter;
    private List<WalletCommonBean> list = new ArrayList<>();
    private WalletCommonPresenter presenter = new WalletCommonPresenter(this);
    /**
     * Page numbers start at 1, so the first request sends page "1".
     */
    private int page = 1;
    private String type;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() must hold "type" and "url"; without any arguments this call throws a
        // NullPointerException.
        type = getArguments().getString("type");
        url = getArguments().getString("url");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new WalletCommonAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Runs with page still at 1, so the first load fetches page 1.
        presenter.refreshList(url, params());
    }

    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", type);
        map.put("page", page + "");
        return map;
    }

    @Override
    public void refreshSuccess(List<WalletCommonBean> list) {
        // The received list becomes both the field and the adapter's data, so loadMoreSuccess
        // appends to the same list the adapter shows.
        this.list = list;
        adapter.setNewData(this.list);
    }

    @Override
    public void refreshNoData() {
        // No data and failure use different empty layouts, so the user can tell an empty record
        // list from an error.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<WalletCommonBean> list) {
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Example: page went from 1 to 2 for a load-more request that failed; it returns to 1, so
        // the next onLoadMoreRequested asks for page 2 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.loadMoreList(url, params());
    }
}
