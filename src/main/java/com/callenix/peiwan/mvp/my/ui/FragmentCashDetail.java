/*
 * Shows the user's cash-out records of one state as a paged list. The "type" argument is sent to
 * the server with every request. initView asks the presenter for page 1, and further pages are
 * requested as the list scrolls. The callbacks replace the rows on refresh and append to them on
 * later pages.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseFragment;
import com.callenix.peiwan.mvp.my.CashDetailAdapter;
import com.callenix.peiwan.mvp.my.bean.CashDetailBean;
import com.callenix.peiwan.mvp.my.contract.CashDetailContract;
import com.callenix.peiwan.mvp.my.presenter.CashDetailPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged salary cash-out records of one state (argument "type": "1" in approval, "2" paid).
 */
public class FragmentCashDetail extends BaseFragment implements CashDetailContract.CashDetailView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private CashDetailAdapter adapter;
    private List<CashDetailBean> list = new ArrayList<>();
    private CashDetailPresenter presenter = new CashDetailPresenter(this);
    private int page = 1;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        type = getArguments().getString("type");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Separates the rows with a 1dp divider in #f7f7f7.
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new CashDetailAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        presenter.refreshList(params());
    }

    /**
     * Built anew for every request, so it always carries the current page along with the fixed
     * type.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type", type);
        map.put("page", page + "");
        return map;
    }

    @Override
    public void refreshSuccess(List<CashDetailBean> list) {
        // Keeps the presenter's list as the adapter's data so that loadMoreSuccess can append to
        // it.
        this.list = list;
        adapter.setNewData(this.list);
    }

    @Override
    public void refreshError() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void refreshNoData() {
        adapter.setNewData(null);
        // An empty result shows the generic empty layout, while a failure shows the error layout.
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void loadMoreSuccess(List<CashDetailBean> list) {
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Steps page back so a retry fetches the failed page again. If page 2 fails, page drops to
        // 1 and the retry raises it to 2.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before params() reads it, so the request asks for the next page.
        page++;
        presenter.loadMoreList(params());
    }
}
