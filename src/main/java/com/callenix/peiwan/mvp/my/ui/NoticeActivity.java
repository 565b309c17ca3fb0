/*
 * Shows the user's history of notices as a paged list and opens a detail screen for a tapped item.
 * initData builds the adapter, then asks NoticePresenter for page 1 with 15 items. The presenter
 * answers through the getNotice* callbacks, which replace the list or show an empty or error view.
 * Scrolling to the end raises the page and sends a load-more request, whose getLodeNotice*
 * callbacks append rows or end paging. The "name" and "avatar" extras received here are passed
 * unchanged to NoticeDetaileActivity.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.NoticeAdapter;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;
import com.callenix.peiwan.mvp.my.contract.NoticeContract;
import com.callenix.peiwan.mvp.my.presenter.NoticePresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseMvpActivity<NoticePresenter> implements NoticeContract.NoticeView, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private List<NoticeBean> list;
    /**
     * Page number sent with each request. It starts at 1 and goes up by one before each load-more
     * call, so the first extra request asks for page 2.
     */
    private int page = 1;
    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("历史公告");
        final String name = getIntent().getStringExtra("name");
        final String avatar = getIntent().getStringExtra("avatar");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext,NoticeDetaileActivity.class);
                // The detail screen reads the item back from the "bean" extra, so the list element
                // has to be Serializable for this cast.
                intent.putExtra("bean", (Serializable) list.get(position));
                intent.putExtra("name",name);
                intent.putExtra("avatar",avatar);
                startActivity(intent);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page", "" + page);
        map.put("limit","15");
        mPresenter.getNoticeList(map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page", "" + page);
        map.put("limit","15");
        mPresenter.getLodeNoticeList(map);

    }

    @Override
    public void getNoticeSuccess(List<NoticeBean> data) {
        this.list = data;
        adapter.setNewData(this.list);
    }

    @Override
    public void getNoticeNoData() {
        // Clearing the data first lets the adapter show the empty layout instead of old rows.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void getNoticeError(String msg) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void getLodeNoticeSuccess(List<NoticeBean> data) {
        // Appends into the same list object that getNoticeSuccess gave the adapter, which is why
        // notifyDataSetChanged is enough to show the new rows.
        this.list.addAll(data);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void getLodeNoticeNoData() {
        // Ending load-more stops further onLoadMoreRequested calls; the error case below does the
        // same.
        adapter.loadMoreEnd();
    }

    @Override
    public void getLodeNoticeError(String msg) {
        adapter.loadMoreEnd();
    }
}
