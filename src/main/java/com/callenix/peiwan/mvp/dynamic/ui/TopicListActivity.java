/*
 * Lists all topics in one column and reacts to a tap according to the "from" intent extra: it
 * either hands the topic back to the release screen or opens DynamicTopicActivity for it. initData
 * builds the list and makes one refreshList request with the user's token. The presenter answers
 * through refreshSuccess, refreshNoData or refreshFail, which fill the list or show an empty or
 * error layout. The load-more callbacks are left empty.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.dynamic.adapter.TopicListAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.TopicListContract;
import com.callenix.peiwan.mvp.dynamic.presenter.TopicListPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TopicListActivity extends SkinBaseMvpActivity<TopicListPresenter> implements TopicListContract.TopicListView {
    RecyclerView recyclerView;
    TopicListAdapter topicListAdapter;
    private final int FROM_RELEASE = 1;//从发布页面过来的
    private final int FROM_LIST = 2;//从话题列表过来的
    private int from;
    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_list;
    }
    @Override
    public void initData() {
        // Defaults to FROM_LIST when the extra is absent; any value other than 1 or 2 makes taps
        // do nothing.
        from = getIntent().getIntExtra("from", FROM_LIST);
        mTitleBar.setTitle("话题");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1 dp divider in #f7f7f7 between rows.
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"),false,SizeUtils.dp2px(0),0,0,0));
        topicListAdapter = new TopicListAdapter();
        recyclerView.setAdapter(topicListAdapter);
        // Binding the list lets setEmptyView, used in refreshNoData and refreshFail, inflate its
        // layout against this RecyclerView.
        topicListAdapter.bindToRecyclerView(recyclerView);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
    topicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (from == FROM_RELEASE) {
                // finish() only schedules the activity to close, so the event posted next is still
                // sent.
                finish();
                //发布页面接收它
                EventBus.getDefault().post(topicListAdapter.getItem(position));
            }else if (from ==FROM_LIST){
                Intent intent=new Intent(mContext,DynamicTopicActivity.class);
                // Uses the "topic" key that DynamicTopicActivity reads in initData.
                intent.putExtra("topic",topicListAdapter.getItem(position));
                startActivity(intent);
            }
        }
    });
    }

    @Override
    public void refreshSuccess(List<TopicListBean> data) {
        topicListAdapter.setNewData(data);
    }

    @Override
    public void refreshNoData() {
        topicListAdapter.setNewData(null);
        topicListAdapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        topicListAdapter.setNewData(null);
        // A failed load shows the error layout, while an empty result (refreshNoData) shows the
        // common empty layout.
        topicListAdapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<TopicListBean> data) {

    }

    @Override
    public void loadMoreEnd() {

    }

    @Override
    public void loadMoreFail(ApiException e) {

    }
}
