/*
 * Lists coupons of one status in a paged RecyclerView and fetches more pages as the user scrolls.
 * initView reads the status argument, builds the adapter and requests page 1. The presenter
 * answers that first load with refreshSuccess, refreshNoData or refreshFail. It answers later
 * pages with loadMoreSuccess, loadMoreFail or loadMoreEnd. The page counter is shared between the
 * load-more request and its failure path.
 */
package com.callenix.peiwan.mvp.wallet.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseFragment;
import com.callenix.peiwan.mvp.wallet.CouponAdapter;
import com.callenix.peiwan.mvp.wallet.bean.CouponBean;
import com.callenix.peiwan.mvp.wallet.contract.CouponContract;
import com.callenix.peiwan.mvp.wallet.presenter.CouponPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseFragment implements CouponContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private List<CouponBean> list = new ArrayList<>();
    private String url = Api.COUPON_LIST;
    private CouponAdapter adapter;
    /**
     * Number of the last requested page. It starts at 1 and is increased before each load-more
     * request.
     */
    private int page = 1;
    private CouponPresenter presenter = new CouponPresenter(this);
    private String status;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The fragment must be created with a "status" argument, as CouponActivity's TabAdapter
        // does; without arguments this line throws.
        status = getArguments().getString("status");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CouponAdapter(list,status);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("status", status);
        map.put("page", page + "");
        presenter.refreshList(url, map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail;
    }

    @Override
    public void refreshSuccess(List<CouponBean> list) {
        // The adapter is handed this same list, so loadMoreSuccess can append to this.list and the
        // new rows appear after notifyDataSetChanged.
        this.list = list;
        adapter.setNewData(this.list);
    }

    @Override
    public void refreshNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<CouponBean> list) {
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Rolling the counter back makes the adapter's retry ask for the same page again. For
        // example, a failed page 3 is retried as 3, not 4.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent, and loadMoreFail undoes the step if the
        // load fails.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("status", status);
        map.put("page", page + "");
        presenter.loadMoreList(url, map);
    }

}
