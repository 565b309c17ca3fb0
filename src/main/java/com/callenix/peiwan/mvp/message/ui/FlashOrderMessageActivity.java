/*
 * Shows a paged list of flash orders of type "flash" with pull-to-refresh, scroll-triggered
 * load-more and a grab action on each row. initData sets up the title bar, the list and the
 * adapter, then sends the first-page request. Swipe refresh repeats that request, and the
 * adapter's load-more asks for the next page. The presenter answers through the refresh, load-more
 * and grab callbacks, which update the shared page counter, the list and the adapter. A grab
 * records the tapped row and its position first, because the success callback rewrites that row.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.message.FlashOrderMessageAdapter;
import com.callenix.peiwan.mvp.message.bean.FlashOrderMessageBean;
import com.callenix.peiwan.mvp.message.contract.FlashOrderMessageContract;
import com.callenix.peiwan.mvp.message.presenter.FlashOrderMessagePresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 闪约单列表 message
 */
public class FlashOrderMessageActivity extends SkinBaseMvpActivity<FlashOrderMessagePresenter> implements FlashOrderMessageContract.FlashOrderMessageView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sl)
    SwipeRefreshLayout sl;
    /**
     * Reset to 1 by every refresh, raised before each load-more and lowered again when a load-more
     * fails, so a retry asks for the same page. For example, after a refresh load-more asks for 2;
     * a failure sets it back to 1, and the retry asks for 2 again.
     */
    private int page = 1;//分页
    private static final String TYPE = "flash";
    /**
     * Position of the row last tapped for grabbing; robFlashOrderSuccess writes the updated item
     * back at this position.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flash_order;
    }

    FlashOrderMessageAdapter adapter;
    /**
     * The list object last given to the adapter by refreshSuccess; loadMoreSuccess appends each
     * later page to it.
     */
    List<FlashOrderMessageBean> list;
    /**
     * Item last tapped for grabbing, paired with index.
     */
    FlashOrderMessageBean bean;

    @Override
    public void initData() {
        mTitleBar.setTitle("抢单中心");
        // The icon on the right of the title bar opens RobOrderSettingActivity.
        mTitleBar.getRightImage().setImageResource(R.mipmap.rob_order_setting);
        mTitleBar.setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RobOrderSettingActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        adapter = new FlashOrderMessageAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Loads the first page; the refresh callbacks stop the swipe spinner whatever the result.
        getHttpRequest();
    }

    private void getHttpRequest() {
        // Starting again from page 1 means a refresh after several load-mores replaces the list
        // instead of continuing it.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("type", TYPE);
        map.put("page", "" + page);
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        sl.setColorSchemeResources(R.color.colorTheme);
        sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHttpRequest();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated quick taps on the same view are dropped, so one tap sends one grab
                // request.
                if (NoDoubleClickListener.isDoubleClick(view)) {
                    return;//快速点击
                }

                bean = FlashOrderMessageActivity.this.adapter.getItem(position);
                // Saved before the request because the result arrives later in
                // robFlashOrderSuccess, which needs both the item and its position.
                index = position;

                //调抢单接口
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("order_id", list.get(position).getRelatedid());
                mPresenter.robFlashOrder(map);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("type", TYPE);
        map.put("page", "" + page);
        mPresenter.loadMoreList(map);
    }


    @Override
    public void refreshSuccess(List<FlashOrderMessageBean> list) {
        sl.setRefreshing(false);
        // Keeping this reference lets loadMoreSuccess append to the same list the adapter
        // displays.
        this.list = list;
        adapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        sl.setRefreshing(false);
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        sl.setRefreshing(false);
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<FlashOrderMessageBean> list) {
        // The new page is added to the list from the last refresh, and the whole list is handed
        // back to the adapter; loadMoreComplete then lets it ask for the next page.
        this.list.addAll(list);
        adapter.setNewData(this.list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        page--;
        adapter.loadMoreFail();
    }

    @Override
    protected FlashOrderMessagePresenter createPresenter() {
        return new FlashOrderMessagePresenter(this);
    }

    @Override
    public void robFlashOrderSuccess(String string) {
        ToastUtils.show(string);
        // Sets the saved item's status to 4 and replaces the row at the saved position so that it
        // redraws.
        bean.setStatus(4);
        adapter.setData(index, bean);
    }

    @Override
    public void robFlashOrderError(String error) {
        ToastUtils.show(error);
    }
}
