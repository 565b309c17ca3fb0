/*
 * Shows a paginated feed of one companion's posts in a lazily loaded tab. The presenter does the
 * network work, and this class reacts to its callbacks. On first visibility it reads the
 * serialized home-info model from the arguments and requests page 1. The adapter's load-more hook
 * then asks for following pages, and the success, end and fail callbacks either extend the list or
 * roll the page counter back. Row taps open the post detail. Child taps handle gifts, likes, the
 * share/report/block dialog and video playback. A scroll listener shows a back-to-top image
 * whenever the list is away from its top.
 */
package com.callenix.peiwan.mvp.peiwan.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.other.VideoActivity;
import com.callenix.peiwan.mvp.peiwan.DynamicListAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 约玩-陪玩页面-动态模块
 */
public class PWDynamicFragment extends LazyMvpFragment<PWDynamicPresenter> implements PWDynamicContract.PWDynamicView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back_tob_iv)
    ImageView backTobIv;

    /**
     * Kept as a field because the scroll listener needs it to find the first visible row and its
     * view.
     */
    LinearLayoutManager manager;
    private DynamicListAdapter dynamicAdapter;
    /**
     * Number of the last page requested. Refresh resets it to 1, and each load-more request raises
     * it by one.
     */
    private int page = 1;
    /**
     * Rows behind the adapter; every tap handler looks up its row here by position. refreshSuccess
     * replaces it with the list it receives, so later appends and lookups use whichever list was
     * set last.
     */
    private List<DynamicListBean> list;
    /**
     * Like-button gate. It is cleared when a praise request is sent and set again in praiseSuccess
     * or praiseFail, so taps made before the reply arrives are ignored.
     */
    private Boolean zanClick = true;
    /**
     * Set in onFirstUserVisible. Both refresh and onLoadMoreRequested read the companion uid from
     * it, so neither may run before that.
     */
    private PWHomeInfoBean model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pw_dynamic;
    }

    @Override
    protected void initData() {
        manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(10), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        list = new ArrayList<>();
        dynamicAdapter = new DynamicListAdapter(list);
        // The adapter starts on an empty list. Registering the load-more listener with this
        // RecyclerView makes the adapter call onLoadMoreRequested when the end of the list is
        // reached.
        dynamicAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(dynamicAdapter);

    }

    private void refresh() {
        // Resetting to 1 means the next load-more asks for page 2.
        page = 1;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        // The companion's uid selects whose posts are listed. Like the page number, it is sent as
        // a string.
        map.put("uid", model.getPw_info().getUid() + "");
        mPresenter.refreshList(map);
    }

    @Override
    protected void initListener() {
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> map = new HashMap<>();
                // The map is built fresh on each tap and filled only by the branch that needs it.
                switch (view.getId()) {
                    case R.id.tv_gift:
                        // Gifting needs a logged-in user and is refused on the user's own post.
                        // The dialog gets the row author's pw_uid and nickname.
                        if (!LoginUtils.isLogin()) {
                            com.callenix.baselibrary.util.ToastUtils.show("请先登录");
                            return;
                        }
                        if (list.get(position).isIs_own()) {
                            com.callenix.baselibrary.util.ToastUtils.show("不能对自己送礼物");
                            return;
                        }
                        map.put("token", LoginUtils.getToken());
                        map.put("pw_uid", String.valueOf(list.get(position).getPw_uid()));
                        map.put("nick", list.get(position).getNickname());
                        //赠送礼物
                        GiftDialog.createBuilder(mContext).show(map);
                        break;
                    case R.id.iv_zan:
                        if (zanClick) {
                            map.put("token", LoginUtils.getToken());
                            // The tap position goes along with the post id so that praiseSuccess
                            // can update the same row.
                            map.put("id", list.get(position).getId() + "");
                            mPresenter.praise(map, position);
                            // The burst animation plays only when the row is not yet praised, that
                            // is, when this tap adds a like rather than removing one.
                            if (!list.get(position).isIs_praise()) {
                                final GoodView goodView = new GoodView(mContext);
                                goodView.setImage(R.mipmap.dianzan);
                                goodView.show(view);
                            }
                            zanClick = false;
                        }
                        break;
                    case R.id.iv_more:
                        // Opens the share dialog for the row with two extra actions. The first
                        // listener opens the report screen for this post, and the second asks
                        // whether to block its author.
                        CommonDialog.createShareBuilder(mContext)
                                .setShareByDynamic(list.get(position))
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //举报
                                        Intent intent = new Intent(mContext, AccusationActivity.class);
                                        intent.putExtra("id", String.valueOf(list.get(position).getId()));
                                        intent.putExtra("type", "3");
                                        startActivity(intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Blocking needs login. Confirming with the right-hand
                                        // button sends the row's pw_uid as block_uid, while the
                                        // left-hand button only closes the dialog.
                                        if (!LoginUtils.isLogin()) {
                                            com.callenix.baselibrary.util.ToastUtils.show("请先登录");
                                            return;
                                        }
                                        PWDialog pwDialog = new PWDialog(mContext);
                                        pwDialog.setContent("确定拉黑TA吗？");
                                        pwDialog.setTip("温馨提示: 拉黑后将不会收到对方消息");
                                        pwDialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {

                                            }

                                            @Override
                                            public void onRight() {
                                                Map<String, String> map = new HashMap<>();
                                                map.put("token", LoginUtils.getToken());
                                                map.put("block_uid", String.valueOf(list.get(position).getPw_uid()));
                                                mPresenter.addBlock(map);
                                            }
                                        });
                                        pwDialog.show();
                                    }
                                }).show();
                        break;
                    case R.id.fl_vedio:
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        // The player receives the row's video path and its thumbnail.
                        intent.putExtra("url", list.get(position).getVideo_path());
                        intent.putExtra("pic", list.get(position).getVideo_thumb());
                        startActivity(intent);
                        break;
                }

            }
        });

        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping anywhere else on a row opens the detail screen, with the post id passed
                // as a string.
                Intent dynamicIntent = new Intent(mContext, DynamicDetailActivity2.class);
                dynamicIntent.putExtra("id", String.valueOf(list.get(position).getId()));
                startActivity(dynamicIntent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //第一个可见条目的位置
                int visiblePaw = manager.findFirstVisibleItemPosition();
                View view = manager.findViewByPosition(visiblePaw);
                //当前滑动的高度
                int distance = visiblePaw * view.getHeight() - view.getTop();
                if (distance == 0) {
                    backTobIv.setVisibility(View.GONE);
                } else {
                    backTobIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //返回顶部
    private void goTop() {
        // Posting defers the jump through the view's message queue, so it runs after any pending
        // layout pass.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // The model must be read before refresh, because refresh takes the uid from it.
        model = (PWHomeInfoBean) getArguments().getSerializable("model");
        refresh();
    }

    /**
     * Later visits do not reload, so the feed keeps its rows until the fragment is rebuilt.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request. loadMoreFail lowers it again, so a retry asks
        // for the same page.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        map.put("uid", model.getPw_info().getUid() + "");
        mPresenter.loadMoreList(map);
    }

    @Override
    protected PWDynamicPresenter createPresenter() {
        return new PWDynamicPresenter(this);
    }

    @Override
    public void praiseSuccess(PraiseNum data, int position) {
        // Reopens the like gate. The praised flag is flipped locally, while the count comes from
        // the server reply rather than being adjusted here.
        zanClick = true;
        list.get(position).setIs_praise(!list.get(position).isIs_praise());
        list.get(position).setPraise_num(data.getPraise_num());
        dynamicAdapter.notifyDataSetChanged();

    }

    @Override
    public void praiseFail() {
        zanClick = true;
    }

    @Override
    public void blockSuccess() {


    }

    @Override
    public void refreshSuccess(List<DynamicListBean> data) {
        // The presenter's list becomes the backing list, so later appends and position lookups go
        // into it.
        list = data;
        dynamicAdapter.setNewData(list);

    }


    @Override
    public void refreshNoData() {
        // Clearing the data lets the adapter show the no-posts layout. refreshFail does the same
        // with the error layout.
        dynamicAdapter.setNewData(null);
        dynamicAdapter.setEmptyView(R.layout.empty_pw_dynamic);
    }

    @Override
    public void refreshFail(ApiException e) {
        dynamicAdapter.setNewData(null);
        dynamicAdapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadMoreSuccess(List<DynamicListBean> data) {
        // Appends the page in place. loadMoreComplete ends the footer's loading state, so reaching
        // the end again can trigger another request.
        list.addAll(data);
        dynamicAdapter.notifyDataSetChanged();
        dynamicAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no further pages, which stops further load-more calls.
        dynamicAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // For example, if the request for page 3 fails, the counter drops back to 2, and the retry
        // raises it to 3 again.
        page--;
        dynamicAdapter.loadMoreFail();
    }

    @OnClick(R.id.back_tob_iv)
    public void onViewClicked() {
        goTop();
    }
}
