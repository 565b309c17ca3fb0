/*
 * Shows one paged list of gift-detail records, fetched from the URL and type given in the fragment
 * arguments. initView asks the presenter for page 1, and the refresh callbacks fill or empty the
 * list. Each time the list is scrolled to its end, onLoadMoreRequested moves page on and the
 * load-more callbacks append or roll back. The page counter and the list handed to the adapter are
 * the state these callbacks share.
 */
package com.callenix.peiwan.mvp.wallet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseFragment;
import com.callenix.peiwan.mvp.wallet.GiftDetailAdapter;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;
import com.callenix.peiwan.mvp.wallet.contract.GiftDetailContract;
import com.callenix.peiwan.mvp.wallet.presenter.GiftDetailPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class GiftDetailFragment extends BaseFragment implements GiftDetailContract.GiftDetailView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GiftDetailAdapter adapter;

    private List<GiftDetailBean> list = new ArrayList<>();

    private String type;
    /**
     * One-based. Load-more moves it on by one and a failed load-more moves it back, so each
     * load-more asks for the next page not yet loaded.
     */
    private int page = 1;
    /**
     * Built with this fragment as its view, so the presenter's results come back through the
     * GiftDetailView callbacks below.
     */
    private GiftDetailPresenter presenter = new GiftDetailPresenter(this);

    private String url;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments must not be null; GiftDetailTypeFragment.getNormalFragment supplies both
        // keys, with type always empty and url set per tab.
        type =getArguments().getString("type");
        url = getArguments().getString("url");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"),false, SizeUtils.dp2px(0),0,0,0));
        adapter = new GiftDetailAdapter(list);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type",type);
        // page is still 1 here, so the first request sends "1".
        map.put("page",""+page);
        presenter.refreshList(url,map);

    }

    @Override
    public void refreshSuccess(List<GiftDetailBean> list) {
        // The presenter's list becomes this.list and is handed to the adapter, so pages appended
        // to this.list later land in the list being shown.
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
    public void loadMoreSuccess(List<GiftDetailBean> list) {
        // Appends the new page to the shared list and redraws; loadMoreComplete lets the adapter
        // ask for the next page.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Undoes the increment from onLoadMoreRequested: if page 3 fails, page falls back to 2 and
        // the retry asks for 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        // No more pages; page is left on the last one requested.
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;

        Map<String,String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("type",type);
        map.put("page",""+page);
        presenter.loadMoreList(url,map);
    }
}
