/*
 * Shows the paged list of interaction messages, always requested with type "praised". initData
 * sets the title and the adapter and asks for page 1. The adapter's load-more listener asks for
 * later pages, and the presenter's callbacks fill, extend or empty the list. Tapping a row opens a
 * post detail, a gift detail page, a gold-bean gift page or a chat, chosen by the row's show_type.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.message.PraiseMessageAdapter;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.message.contract.PraiseMessageContract;
import com.callenix.peiwan.mvp.message.presenter.PraiseMessagePresenter;
import com.callenix.peiwan.mvp.wallet.ui.GiftDetailActivity;
import com.callenix.peiwan.mvp.wallet.ui.GoldBeanGiftActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 互动消息
 */
public class PraiseMessageActivity extends SkinBaseMvpActivity<PraiseMessagePresenter> implements PraiseMessageContract.PraiseMessageView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PraiseMessageAdapter adapter;
    /**
     * Page number of the last request; it starts at 1 and each load-more moves it one step
     * forward, stepping back again if that load-more fails.
     */
    private int page = 1;

    @Override
    protected PraiseMessagePresenter createPresenter() {
        return new PraiseMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_praise_message;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("互动消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PraiseMessageAdapter();
        recyclerView.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        // The same type is sent with every load-more, so all pages come from one list.
        map.put("type", "praised");
        map.put("page", "" + page);
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; loadMoreFail lowers it again if the request fails.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("type", "praised");
                map.put("page", "" + page);
                mPresenter.loadMoreList(map);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Show_type 1 opens the post only when relatedid is not "0". A row with show_type
                // 1 and relatedid "0" matches no later branch either, so the tap does nothing.
                if (!(PraiseMessageActivity.this.adapter.getItem(position).getRelatedid()).equals("0") && PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 1) {
                    Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
                    intent.putExtra("id", PraiseMessageActivity.this.adapter.getItem(position).getRelatedid());
                    startActivity(intent);
                } else if (PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 2) {
                    // Show_type 2, 22 and 23 all open GiftDetailActivity, passing type 0, 1 and 2
                    // respectively.
                    Intent intent = new Intent(mContext, GiftDetailActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 22) {
                    Intent intent = new Intent(mContext, GiftDetailActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 23) {
                    Intent intent = new Intent(mContext, GiftDetailActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 28) {
                    // Show_type 28 opens the gold-bean gift page without extras.
                    Intent intent = new Intent(mContext, GoldBeanGiftActivity.class);
                    startActivity(intent);
                } else if (PraiseMessageActivity.this.adapter.getItem(position).getShow_type() == 100){
                    // Show_type 100 opens a chat with the row's chat_uid as text; any code not
                    // handled above is ignored.
                    Intent intent2 = new Intent(mContext, ChattingActivity.class);
                    intent2.putExtra("touid", String.valueOf(PraiseMessageActivity.this.adapter.getItem(position).getChat_uid()));
                    startActivity(intent2);
                }
            }
        });
    }

    @Override
    public void refreshSuccess(List<NoticeMessageBean> list) {
        // Replaces whatever rows were shown with the first page.
        adapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // Clearing the rows first lets the adapter show the common empty layout; refreshFail shows
        // the error layout the same way.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);

    }

    @Override
    public void loadMoreSuccess(List<NoticeMessageBean> list) {
        // Appends the page after the existing rows; loadMoreComplete lets the adapter ask for the
        // next page when the end is reached again.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter that no more pages exist, so scrolling to the end stops asking.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment so the retry requests the same page.
        page--;
        adapter.loadMoreFail();
    }
}
