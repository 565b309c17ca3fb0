/*
 * Lists the users who viewed the current user and opens a user's home screen when a row is tapped.
 * initData sets up the RecyclerView with an adapter over an empty list, then asks
 * WhoWatchMePresenter for data using the login token. The presenter replies through
 * whoWatchMeSuccess or whoWarchMeNoData. watchRv and emptyIv are assigned by
 * WhoWatchMeActivity_ViewBinding.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.adapter.WhoWatchMeAdapter;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;
import com.callenix.peiwan.mvp.my.contract.WhoWatchMeContract;
import com.callenix.peiwan.mvp.my.presenter.WhoWatchMePresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhoWatchMeActivity extends BaseMvpActivity<WhoWatchMePresenter> implements WhoWatchMeContract.WhoWatchMeView {
    RecyclerView watchRv;
    ImageView emptyIv;
    WhoWatchMeAdapter adapter;
    /**
     * Starts empty so the adapter can be created before data arrives; it is replaced whole on
     * success.
     */
    List<WhowatchMeBean> whowatchMeBeans = new ArrayList<>();

    @Override
    protected WhoWatchMePresenter createPresenter() {
        return new WhoWatchMePresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_who_watch_me;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("谁看过我");
        watchRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WhoWatchMeAdapter(whowatchMeBeans);
        watchRv.setAdapter(adapter);
        watchRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(WhoWatchMeActivity.this, PWHomeActivity.class);
                // Reads the field at click time, so it uses the list last set by
                // whoWatchMeSuccess; position indexes that same list because the adapter was given
                // it too.
                intent.putExtra("id", whowatchMeBeans.get(position).getUid());
                startActivity(intent);
            }
        });
        Map<String, String> map = new HashMap();
        map.put("token", LoginUtils.getToken(this));
        mPresenter.getwhoWatchMe(map);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void whoWatchMeSuccess(List<WhowatchMeBean> whowatchMeBeans) {
        // The field and the adapter point at the same list, which keeps the click handler's
        // position lookup in step with the rows shown.
        this.whowatchMeBeans = whowatchMeBeans;
        emptyIv.setVisibility(View.GONE);
        adapter.setNewData(this.whowatchMeBeans);
    }

    @Override
    public void whoWarchMeNoData() {
        // Only the empty image is shown; rows from an earlier success stay in the adapter.
        emptyIv.setVisibility(View.VISIBLE);
    }
}
