/*
 * Shows the user's paged block list in a RecyclerView and lets them open a blocked user's home
 * page or unblock them. initData builds the adapter and asks the presenter for page 1; the
 * presenter answers through the refresh and load-more callbacks, which replace or extend the
 * adapter's data. The page field tracks the last page requested: it rises with each load-more,
 * falls back on failure, and is reset to 1 after an unblock so the list reloads from the start.
 * The click handlers index the list field, so it must point at what the adapter shows.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.setting.BlockListAdapter;
import com.callenix.peiwan.mvp.setting.bean.BlockBean;
import com.callenix.peiwan.mvp.setting.contract.BlockListContract;
import com.callenix.peiwan.mvp.setting.presenter.BlockListPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlockListActivity extends BaseMvpActivity<BlockListPresenter> implements BlockListContract.BlockListView,BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
     private BlockListAdapter adapter;
     private List<BlockBean> list;
     /**
      * 1-based number of the last page requested.
      */
     private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_block_list;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("黑名单");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list=new ArrayList<>();
        adapter=new BlockListAdapter(list);
        // Registers this activity as the load-more source; the adapter calls onLoadMoreRequested
        // when the list is scrolled near its end.
        adapter.setOnLoadMoreListener(this,recyclerView);
        // A 1 dp light grey divider between rows, with no left inset.
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1f), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0f), 0, 0, 0));
        recyclerView.setAdapter(adapter);

        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page",String.valueOf(page));
        mPresenter.refreshList(map);

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                // The blocked user's id is passed to the home page as a string extra named id.
                intent.putExtra("id", String.valueOf(list.get(position).getBlock_uid()));
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                PWDialog pwDialog = new PWDialog(mContext);
                pwDialog.setContent("是否将该用户移除黑名单？");
                pwDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onRight() {
                        Map<String,String> map=new HashMap<>();
                        map.put("token", LoginUtils.getToken());
                        // Confirming sends the blocked user's id; the list is only reloaded once
                        // the presenter reports success through cancelSuccess.
                        map.put("block_uid",list.get(position).getBlock_uid()+"");
                        mPresenter.cancelBlock(map);
                    }

                    @Override
                    public void onLeft() {

                    }

                });
                pwDialog.show();
                // Returning true consumes the long press, so the view does not also deliver
                // its normal click when the finger lifts.
                return true;
            }
        });
    }

    @Override
    protected BlockListPresenter createPresenter() {
        return new BlockListPresenter(this);
    }

    @Override
    public void refreshSuccess(List<BlockBean> list) {
        // The page-1 list replaces the field so that item clicks index the same list the adapter
        // shows.
        this.list=list;
        adapter.setNewData(this.list);
    }

    @Override
    public void refreshNoData() {
        // Clearing the data lets the empty view appear: the common empty layout for no data, and
        // the error layout for a failed refresh.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<BlockBean> list) {
        // The field is pointed at the adapter's own list before appending, so after addData the
        // field and the shown rows stay in step.
        this.list=adapter.getData();
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment from onLoadMoreRequested so the retry asks for the same page.
        // Example: page 3 fails, page goes back to 2, and the next request is page 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is built, so after page 1 the first load-more asks for page
        // 2.
        page++;
        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page",String.valueOf(page));
        mPresenter.loadMoreList(map);
    }

    @Override
    public void cancelSuccess(String msg) {
        // After an unblock, paging restarts at page 1 and the whole list is reloaded through
        // refreshList, replacing what was shown.
        page=1;
        Map<String,String> map=new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("page",String.valueOf(page));
        mPresenter.refreshList(map);
    }
}
