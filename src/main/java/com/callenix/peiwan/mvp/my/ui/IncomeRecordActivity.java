/*
 * Shows the user's income records as a paged list. initData binds the adapter and requests page 1
 * through the presenter made in createPresenter. Reaching the end of the list calls
 * onLoadMoreRequested, which asks for the next page through a separate presenter call whose
 * answers arrive in the getLode* callbacks. The first page replaces the adapter data and later
 * pages are appended to it.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.IncomeRecordAdapter;
import com.callenix.peiwan.mvp.my.bean.IncomeRecordBean;
import com.callenix.peiwan.mvp.my.contract.IncomeRecordContract;
import com.callenix.peiwan.mvp.my.presenter.IncomeRecordPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Guild income records (commission rate changes), loaded page by page.
 */
public class IncomeRecordActivity extends BaseMvpActivity<IncomeRecordPresenter> implements IncomeRecordContract.IncomeRecordView, BaseQuickAdapter.RequestLoadMoreListener {

    private IncomeRecordAdapter adapter;
    private int page = 1;

    @Override
    protected IncomeRecordPresenter createPresenter() {
        return new IncomeRecordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_record;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("收益记录");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IncomeRecordAdapter(new ArrayList<IncomeRecordBean>());
        // bindToRecyclerView sets the adapter on the list and ties the two together, which the
        // layout-id setEmptyView calls below rely on to inflate the empty view.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        mPresenter.getIncomeRecordList(params());
    }

    @Override
    public void initListener() {
    }

    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page", page + "");
        return map;
    }

    @Override
    public void getIncomeRecordSuccess(List<IncomeRecordBean> list) {
        // Replaces the adapter data with the first page.
        adapter.setNewData(list);
    }

    @Override
    public void getIncomeRecordError(String msg) {
        adapter.setNewData(null);
        // Clears the rows so the error layout shows. msg itself is not displayed.
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void getIncomeRecordNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void getLodeIncomeRecordSuccess(List<IncomeRecordBean> list) {
        // addData appends the rows and notifies the adapter itself, so this class keeps no list of
        // its own.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void getLodeIncomeRecordError(String msg) {
        // Steps page back so the footer's retry asks for the failed page again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void getLodeIncomeRecordNoData() {
        // No further rows: the footer switches to its end state and stops requesting.
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        mPresenter.getLodeIncomeRecordList(params());
    }
}
