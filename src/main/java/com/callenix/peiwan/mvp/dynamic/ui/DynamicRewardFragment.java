/*
 * Lists the rewards given for one item, identified by the "id" argument, with paged loading
 * through DynamicRewardPresenter. initData reads the id, and initRecyclerView immediately requests
 * page 1 via refreshList. Scrolling to the end triggers loadMoreList for the next page. The
 * presenter answers through the DynamicRewardView callbacks, which replace, append or clear the
 * adapter's rows and drive its load-more state. The field page is shared between the request
 * builders and loadMoreFail.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.adapter.DynamicRewardAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicRewardBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicRewardContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicRewardPresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class DynamicRewardFragment extends BaseMvpFragment<DynamicRewardPresenter> implements DynamicRewardContract.DynamicRewardView {

    @BindView(R.id.rewardList)
    RecyclerView rewardList;
    private String id;

    private DynamicRewardAdapter adapter;
    /**
     * Number of the last page requested; 1 for the initial refresh.
     */
    private int page = 1;

    @Override
    protected void initData() {
        id = getArguments().getString("id");
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new DynamicRewardAdapter();
        rewardList.setLayoutManager(new LinearLayoutManager(mContext));
        // Each request sends token, id and the already incremented page, so the first load-more
        // asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                Map<String,String> param = new HashMap<>();
                param.put("token", LoginUtils.getToken());
                param.put("id", id);
                param.put("page", page + "");
                mPresenter.loadMoreList(param);
            }
        }, rewardList);
        rewardList.addItemDecoration(new Divider(SizeUtils.dp2px(1),Color.parseColor("#f7f7f7"),false,SizeUtils.dp2px(0),0,0,0));
        rewardList.setAdapter(adapter);
        // Built the same way as a load-more request, but with page still 1, and sent through
        // refreshList.
        Map<String,String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        param.put("id", id);
        param.put("page", page + "");
        mPresenter.refreshList(param);
    }

    /**
     * Appends rather than replaces; a null or empty list is ignored.
     */
    public void setData(List<DynamicRewardBean> list) {
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.iv_reward_avatar) {
                    Intent intent = new Intent(mContext, PWHomeActivity.class);
                    intent.putExtra("id", String.valueOf(DynamicRewardFragment.this.adapter.getItem(i).getUid()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected DynamicRewardPresenter createPresenter() {
        return new DynamicRewardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_reward;
    }

    @Override
    public void refreshSuccess(List<DynamicRewardBean> dynamicRewardList) {
        adapter.setNewData(dynamicRewardList);
    }

    /**
     * Rows are cleared so the empty layout is what remains; refreshFail does the same with the
     * error layout.
     */
    @Override
    public void refreshNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    /**
     * Appending and then calling loadMoreComplete lets the adapter fire the load-more listener
     * again for the next page.
     */
    @Override
    public void loadMoreSuccess(List<DynamicRewardBean> dynamicRewardList) {
        adapter.addData(dynamicRewardList);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    /**
     * Stepping page back keeps the counter on the last page that loaded. If page 3 fails, page
     * returns to 2, and a retry increments it to 3 again instead of skipping to 4.
     */
    @Override
    public void loadMoreFail(ApiException e) {
        page--;
        adapter.loadMoreFail();
    }
}
