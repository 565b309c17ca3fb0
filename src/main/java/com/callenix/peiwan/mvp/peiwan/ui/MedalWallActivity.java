/*
 * Shows a three-column grid of medals for the user in the "uid" intent extra, fetched 50 at a
 * time. initData sets up the adapter, requests page 1 through refreshList and registers the tap
 * handler. Reaching the end calls onLoadMoreRequested, which raises page and calls loadContent;
 * results return through the refresh and load callbacks. Later pages are added with addData rather
 * than through the list field. loadFail ends paging without stepping page back, while loadError
 * steps back and lets the load be retried.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.adapter.MedalWallAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallListBean;
import com.callenix.peiwan.mvp.peiwan.contract.MedalWallContract;
import com.callenix.peiwan.mvp.peiwan.presenter.MedalWallPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedalWallActivity extends BaseMvpActivity<MedalWallPresenter> implements MedalWallContract.MedalWallView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.medal_wall_rv)
    RecyclerView medalWallRv;
    private MedalWallAdapter adapter;
    private List<PWHomeMedalWallBean> list = new ArrayList<>();
    private int page = 1, page_size = 50;

    @Override
    protected MedalWallPresenter createPresenter() {
        return new MedalWallPresenter(this);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }
    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//兼容
        }
    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        adapter = new MedalWallAdapter(list);
        medalWallRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(medalWallRv);
        medalWallRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, medalWallRv);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // A missing extra is put into the map as a null value.
        map.put("pw_uid", getIntent().getStringExtra("uid"));
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.refreshList(map);
        // A tap only reacts when the medal is not owned, and the message depends on whether the
        // wall belongs to the logged-in user.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any value other than 1 counts as not owned; the position indexes the list field.
                if(list.get(position).getIs_have()!=1){
                    // The stored uid is the receiver of equals, so a missing extra simply compares
                    // unequal and the message for another user's wall is shown.
                    if((LoginUtils.getUid()).equals(getIntent().getStringExtra("uid"))){
                        ToastUtils.show("还没获得该勋章哦");
                    }else{
                        ToastUtils.show("Ta还没获得该勋章哟~");
                    }

                }
            }
        });
    }

    @Override
    public void refreshSuccess(PWHomeMedalWallListBean bean) {
        if (bean.getData() == null) {
            adapter.setEmptyView(R.layout.empty_view_error);
            return;
        }
        if (bean.getData().size() > 0) {
            // The server's list becomes both the field and the adapter's data.
            list = bean.getData();
            adapter.setNewData(list);
        } else {
            adapter.setEmptyView(R.layout.empty_view_error);
        }
    }

    @Override
    public void refreshFail(String msg) {
        com.callenix.baselibrary.util.ToastUtils.show(msg);
    }

    @Override
    public void refreshError(ApiException e) {
        com.callenix.baselibrary.util.ToastUtils.show(e.getMessage());

    }

    @Override
    public void loadSuccess(PWHomeMedalWallListBean bean) {
        if (bean.getData() == null) {
            adapter.loadMoreEnd(true);
            return;
        }
        if (bean.getData().size() > 0) {
            // Appends through the adapter rather than through the list field.
            adapter.addData(bean.getData());
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadFail(String msg) {
        com.callenix.baselibrary.util.ToastUtils.show(msg);
        // Ends paging after showing the message; page is not stepped back here.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadError(ApiException e) {
        com.callenix.baselibrary.util.ToastUtils.show(e.getMessage());
        // Steps page back so a retry asks for the same page: a failed page 2 returns page to 1,
        // and the next scroll asks for 2 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_wall;
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented first, so the first load-more asks for page 2.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("pw_uid", getIntent().getStringExtra("uid"));
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.loadContent(map);
    }

    @OnClick(R.id.medal_wall_back_iv)
    public void onViewClicked() {
        finish();
    }
}
