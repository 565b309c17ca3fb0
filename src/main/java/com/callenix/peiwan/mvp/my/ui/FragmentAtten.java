/*
 * Shows a paged list of followed users or of fans, and lets the user follow or unfollow from each
 * row. initView picks the endpoint from the "type" argument, wires the adapter and asks the
 * presenter for page 1. The presenter answers through the view callbacks below, which replace or
 * extend list. Tapping a row opens that user's home page. The row button sends a follow or cancel
 * request, and the answer is written back into the row at clickPosition.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseFragment;
import com.callenix.peiwan.mvp.my.MyAttenAdapter;
import com.callenix.peiwan.mvp.my.bean.MyAttenBean;
import com.callenix.peiwan.mvp.my.contract.MyAttenContract;
import com.callenix.peiwan.mvp.my.presenter.MyAttenPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of the users I follow (argument "type" "1", with follow/unfollow button) or of my fans ("2").
 */
public class FragmentAtten extends BaseFragment implements MyAttenContract.MyAttenView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private MyAttenAdapter adapter;
    /**
     * Backing data for the adapter. refreshSuccess swaps in the presenter's list, and the click
     * listeners and the follow callbacks read this field, so they always index into whichever list
     * is current.
     */
    private List<MyAttenBean> list = new ArrayList<>();
    private MyAttenPresenter presenter = new MyAttenPresenter(this);
    /**
     * Page number sent with every list request. It starts at 1, goes up before each load-more and
     * goes back down when that load fails.
     */
    private int page = 1;
    private String type;
    private String url;
    /**
     * Row of the last follow or unfollow tap. attenSuccess and cancelSuccess read it to know which
     * row to update.
     */
    private int clickPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        type = getArguments().getString("type");
        // A type of "1" fetches the followed list. Any other value, including null, fetches the
        // fans list.
        url = "1".equals(type) ? Api.MY_ATTEN_LIST : Api.MY_FANS_LIST;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyAttenAdapter(list, type);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAttenBean bean = list.get(position);
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                // In the followed list the other user is followuid and in the fans list it is uid,
                // so the home page opens for the user the row stands for.
                intent.putExtra("id", "1".equals(type) ? bean.followuid : bean.uid);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                MyAttenBean bean = list.get(position);
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken(mContext));
                map.put("followuid", bean.followuid);
                // is_follow picks the request: a followed row sends cancel and an unfollowed one
                // sends follow. The row flag only changes once the server answers.
                if (bean.is_follow) {
                    presenter.cancelAtten(Api.DYNAMIC_CANCEL_FOLLOW, map);
                } else {
                    presenter.atten(Api.DYNAMIC_FOLLOW, map);
                }
            }
        });
        presenter.refreshList(url, params());
    }

    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("page", page + "");
        return map;
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    public void refreshSuccess(List<MyAttenBean> list) {
        // The adapter is given this same list object, so later addAll calls in loadMoreSuccess
        // show once notifyDataSetChanged runs.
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
        adapter.setEmptyView(R.layout.empty_view_noatten);
    }

    @Override
    public void loadMoreSuccess(List<MyAttenBean> list) {
        // Appends to the list the adapter holds. loadMoreComplete then re-arms the load-more
        // footer for the next page.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFail() {
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page. If page
        // 3 fails, page returns to 2 and the next request raises it to 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void attenSuccess(String str) {
        ToastUtils.show(str);
        list.get(clickPosition).is_follow = true;
        // Adapter positions count header views while list indexes don't. With one header, row 2 of
        // list is adapter position 3.
        adapter.notifyItemChanged(clickPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void attenFail(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void cancelSuccess(String str) {
        ToastUtils.show(str);
        list.get(clickPosition).is_follow = false;
        adapter.notifyItemChanged(clickPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void cancelFail(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before params() reads it, so the request carries the next page number.
        page++;
        presenter.loadMoreList(url, params());
    }
}
