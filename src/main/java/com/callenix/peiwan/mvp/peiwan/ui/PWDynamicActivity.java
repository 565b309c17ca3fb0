/*
 * Lists the posts of the user whose id arrives in the "uid" intent extra, with pull-to-refresh,
 * paging and actions on each post. initData builds the list and adapter and calls refresh.
 * initListener reads dynamicAdapter, so it relies on initData having run first; it wires taps on
 * posts and on their video, gift, praise and more buttons, plus the swipe gesture. The presenter
 * answers through the refresh, load-more, praise and block callbacks. refresh resets page to 1 and
 * refreshSuccess swaps in a new list, load-more appends to that list, and praise results update
 * its items by position.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.other.VideoActivity;
import com.callenix.peiwan.mvp.peiwan.DynamicListAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWDynamicContract;
import com.callenix.peiwan.mvp.peiwan.presenter.PWDynamicPresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.GiftDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人动态
 */
public class PWDynamicActivity extends BaseMvpActivity<PWDynamicPresenter> implements PWDynamicContract.PWDynamicView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    private DynamicListAdapter dynamicAdapter;
    /**
     * Created in initData and replaced by each successful refresh; the tap handlers index into it
     * by adapter position.
     */
    private List<DynamicListBean> list;
    /**
     * The last page requested; refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Gate against repeat praise taps: cleared when a request is sent, set again in praiseSuccess
     * or praiseFail.
     */
    private Boolean zanClick = true;

    @Override
    protected PWDynamicPresenter createPresenter() {
        return new PWDynamicPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwdynamic;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("个人动态");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(10), Color.parseColor("#f7f7f7"), false,
                SizeUtils.dp2px(0), 0, 0, 0));
        list = new ArrayList<>();
        dynamicAdapter = new DynamicListAdapter(list);
        dynamicAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(dynamicAdapter);
        refresh();
    }

    @Override
    public void initListener() {
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh parameter map for each tap; only the gift and praise branches fill it.
                Map<String, String> map = new HashMap<>();
                switch (view.getId()) {
                    case R.id.fl_vedio:
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        // The video screen receives the post's video path under "url" and its
                        // thumbnail under "pic".
                        intent.putExtra("url", list.get(position).getVideo_path());
                        intent.putExtra("pic", list.get(position).getVideo_thumb());
                        startActivity(intent);
                        break;
                    case R.id.tv_gift:
                        // Gifting needs a login and is refused on the user's own posts, both
                        // checked before the gift dialog opens.
                        if (!LoginUtils.isLogin()) {
                            ToastUtils.show("请先登录");
                            return;
                        }
                        if (list.get(position).isIs_own()) {
                            ToastUtils.show("不能对自己送礼物");
                            return;
                        }
                        map.put("token", LoginUtils.getToken());
                        // The recipient is identified by the post author's uid and nickname.
                        map.put("pw_uid", String.valueOf(list.get(position).getPw_uid()));
                        map.put("nick", list.get(position).getNickname());
                        GiftDialog.createBuilder(mContext)
                                .show(map);
                        break;
                    // Ignored while a previous praise request has not yet been answered.
                    case R.id.iv_zan:
                        if (zanClick) {
                            map.put("token",LoginUtils.getToken());
                            map.put("id", list.get(position).getId() + "");
                            mPresenter.praise(map, position);
                            // This reads the state from before the request, so the animation plays
                            // only when the tap adds a praise, not when it removes one.
                            if (!list.get(position).isIs_praise()) {
                                final GoodView goodView = new GoodView(mContext);
                                goodView.setImage(R.mipmap.dianzan);
                                goodView.show(view);
                            }
                            // Set after sending, so no praise tap on any post counts until
                            // praiseSuccess or praiseFail comes back.
                            zanClick = false;
                        }
                        break;

                    case R.id.iv_more:
                        // The more dialog takes two handlers: the first opens the report screen
                        // for this post, and the second asks for confirmation before blocking its
                        // author.
                        CommonDialog.createShareBuilder(mContext)
                                .setShareByDynamic(list.get(position))
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent accusationIntent = new Intent(mContext, AccusationActivity.class);
                                        accusationIntent.putExtra("id",
                                                String.valueOf(list.get(position).getId()));
                                        accusationIntent.putExtra("type","3");
                                        startActivity(accusationIntent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only blocking requires a login; reporting opens without
                                        // this check.
                                        if (!LoginUtils.isLogin()) {
                                            ToastUtils.show("请先登录");
                                            return;
                                        }
                                        PWDialog dialog = new PWDialog(mContext);
                                        dialog.setContent("确定拉黑TA吗？");
                                        dialog.setTip("温馨提示: 拉黑后将不会收到对方消息");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onRight() {
                                                Map<String, String> blockMap = new HashMap<String, String>();
                                                blockMap.put("token", LoginUtils.getToken());
                                                blockMap.put("block_uid", String.valueOf(list.get(position).getPw_uid()));
                                                // blockSuccess does nothing, so the list stays as it
                                                // is after a block.
                                                mPresenter.addBlock(blockMap);
                                            }

                                            @Override
                                            public void onLeft() {
                                            }
                                        });
                                        dialog.show();

                                    }
                                })
                                .show();
                        break;


                }
            }
        });

        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap on a post opens its detail screen, with the post id passed as a string.
                Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
                intent.putExtra("id", String.valueOf(list.get(i).getId()));
                startActivity(intent);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    private void refresh() {
        // Resetting page here makes later load-more requests count from the first page. Unlike the
        // wall screens, no page size is sent.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        map.put("uid", getIntent().getStringExtra("uid"));
        mPresenter.refreshList(map);
    }

    @Override
    public void refreshSuccess(List<DynamicListBean> list) {
        // loadMoreSuccess appends to this field and only notifies the adapter, so the adapter must
        // be handed this same list object here.
        this.list = list;
        dynamicAdapter.setNewData(this.list);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshNoData() {
        // Clears the rows and shows the common empty view.
        dynamicAdapter.setNewData(null);
        dynamicAdapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        // Same as the no-data case but with the error view; the exception is not shown to the
        // user.
        dynamicAdapter.setNewData(null);
        dynamicAdapter.setEmptyView(R.layout.empty_view_error);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<DynamicListBean> list) {
        this.list.addAll(list);
        // Rebinds every row, because the adapter shows the list that was just extended.
        dynamicAdapter.notifyDataSetChanged();
        dynamicAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // The presenter decides when no pages remain; this only passes that on to the adapter.
        dynamicAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment so the next scroll retries the same page: a failed page 3 brings
        // page back to 2.
        page--;
        dynamicAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        map.put("uid", getIntent().getStringExtra("uid"));
        mPresenter.loadMoreList(map);
    }

    @Override
    public void praiseSuccess(PraiseNum num, int position) {
        // Praise taps are enabled again before the post is updated.
        zanClick = true;
        // The liked flag is flipped locally, while the count comes from the server: an unliked
        // post with 4 praises becomes liked and shows the returned count, for example 5.
        list.get(position).setIs_praise(!list.get(position).isIs_praise());
        list.get(position).setPraise_num(num.getPraise_num());
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void praiseFail() {
        // Only re-enables praise taps; the post keeps its previous state.
        zanClick = true;
    }

    @Override
    public void blockSuccess() {
    }
}
