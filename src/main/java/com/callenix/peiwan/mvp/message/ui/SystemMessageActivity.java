/*
 * Shows system messages as a paged list. initData asks the presenter for the first page, and the
 * presenter reports back through refreshSuccess, refreshNoData or refreshFail. When the list is
 * scrolled to its end, the adapter calls onLoadMoreRequested, which asks for the next page.
 * loadMoreSuccess, loadMoreEnd or loadMoreFail then close that load. The page counter is shared by
 * these calls and moves only in onLoadMoreRequested and loadMoreFail.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.base.ListContract;
import com.callenix.peiwan.mvp.message.SystemMessageAdapter;
import com.callenix.peiwan.mvp.message.bean.SystemMessageBean;
import com.callenix.peiwan.mvp.message.presenter.SystemMessagePresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:系统消息
 */
public class SystemMessageActivity extends BaseHeaderActivity implements ListContract.ListView<SystemMessageBean>, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<SystemMessageBean> list=new ArrayList<>();
    private SystemMessageAdapter adapter;
    /**
     * Page of the last request made. The first request sends no page key, and the first load-more
     * sends 2.
     */
    private int page=1;
    /**
     * Built with this activity as its view, so results come back through the callbacks below.
     */
    private SystemMessagePresenter presenter=new SystemMessagePresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public String setTitle() {
        return "系统消息";
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new SystemMessageAdapter(list);
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // Sends only the token, and page stays 1.
        presenter.refreshList(Api.SYSTEM_MESSAGE,map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void refreshSuccess(List<SystemMessageBean> data) {
        // list now points at the new data, which the adapter keeps as its own list.
        list=data;
        adapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // The library treats null as an empty list, so the rows are cleared.
        adapter.setNewData(null);
    }

    @Override
    public void refreshFail() {
        // A failed refresh empties the list the same way as no data.
        adapter.setNewData(null);
    }

    /**
     * Each new page goes in at the end, below the rows already shown.
     */
    @Override
    public void loadMoreSuccess(List<SystemMessageBean> data) {
        // list is the adapter's own data list, so addData alone updates it
        adapter.addData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        // Undoes the increment from onLoadMoreRequested so the retry asks for the same page. If
        // page 3 fails, page drops to 2 and the next request sends 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the map carries the page being asked for.
        page++;
        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page",page+"");
        presenter.loadMoreList(Api.SYSTEM_MESSAGE,map);
    }
}
