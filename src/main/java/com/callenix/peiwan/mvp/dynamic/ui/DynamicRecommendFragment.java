/*
 * Shows the recommended feed of posts as a two-column staggered grid with pull-to-refresh and
 * paged load-more, acting as the view for DynamicPresenter. Requests go out as maps holding page
 * and token. The presenter answers through the refresh, loadMore, praise and topic callbacks,
 * which update the shared adapter and the page counter. The first list request is made in
 * onFirstUserVisible rather than during setup. A header built in topicSuccess holds a promotion
 * banner, a horizontal topic strip and a quick-invite entry whose target depends on a stored
 * invite time.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.DynamicNewAdapter;
import com.callenix.peiwan.mvp.dynamic.TopicAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicPresenter;
import com.callenix.peiwan.mvp.home.LightningInviteActivity;
import com.callenix.peiwan.mvp.home.ui.SelectPlaymateActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态-推荐
 */
public class DynamicRecommendFragment extends LazyMvpFragment<DynamicPresenter> implements DynamicContract.DynamicView,
        BaseQuickAdapter.RequestLoadMoreListener {

    private DynamicNewAdapter adapter;
    /**
     * Page number sent with each request. It is reset to 1 on refresh, raised before each
     * load-more, and lowered again if that load fails.
     */
    private int page = 1;

    /**
     * Assigned by DynamicRecommendFragment_ViewBinding from the inflated layout, which is why
     * these two fields are not private.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeContainer;
    /**
     * Window in seconds during which a stored quick invite is resumed. inviteInfo compares it with
     * a difference of epoch seconds.
     */
    private final static int TENMINUTES = 600;

    @Override
    public void initData() {
        // Two vertical columns. GAP_HANDLING_NONE stops the layout from moving items between
        // columns to fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        // With no item animator, the notifyDataSetChanged after a praise redraws without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Starts empty; rows arrive through refreshSuccess and loadMoreSuccess. initListener uses
        // this instance, so it must be created before the listeners are attached.
        adapter = new DynamicNewAdapter(new ArrayList<DynamicListBean>());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Keeps up to 500 off-screen item views instead of rebinding them when they scroll back
        // into view.
        recyclerView.setItemViewCacheSize(500);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //设置刷新控件的颜色
        swipeContainer.setColorSchemeResources(R.color.colorTheme);
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests are paused while the list is dragged or flinging and resumed once
                // it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //开启图片加载
                    Glide.with(mContext).resumeRequests();
                } else {
                    //停止图片加载
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
                // The post id is passed to the detail screen as a String extra under "id".
                intent.putExtra("id", String.valueOf(DynamicRecommendFragment.this.adapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click is treated as a praise. The position goes with the request so
                // that onPraiseSuccess can find the row to update.
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("id", DynamicRecommendFragment.this.adapter.getItem(position).getId() + "");
                map.put("position", position + "");
                mPresenter.praise(map);
            }
        });
        recyclerView.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page means the next load-more asks for page 2 again.
                page = 1;
                Map<String, String> map = new HashMap<>();
                map.put("page", page + "");
                map.put("token", LoginUtils.getToken(mContext));
                mPresenter.refreshList(map);
            }
        });
    }

    @Override
    protected void onUserVisible() {
        //可见
    }

    @Override
    protected void onFirstUserVisible() {
        // First list request, sent with the current page value, which starts at 1.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.refreshList(map);
        LogUtils.iTag("LazyFragment", "动态推荐加载了数据");
    }

    @Override
    public void refreshSuccess(List<DynamicListBean> list) {
        // Replaces all rows with the freshly loaded page and stops the refresh spinner.
        adapter.setNewData(list);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshNoData() {
        // An empty result and a failed refresh are handled alike: the rows are cleared, the common
        // empty view is shown and the spinner stops.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void refreshFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<DynamicListBean> list) {
        // Appends the next page and marks the load as complete so that load-more can fire again.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment from onLoadMoreRequested so that a retry asks for the same page.
        // For example, if page 3 fails, page drops back to 2 and the next request raises it to 3
        // again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.loadMoreList(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_recommend;
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(this);
    }

    @Override
    public void topicSuccess(List<TopicListBean> list) {
        // Clears any earlier header so that repeated topic results do not stack headers.
        adapter.removeAllHeaderView();
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_dynamic_topic, null);
        ImageView sweetIv = headerView.findViewById(R.id.iv_sweet);
        ImageView actBgIv = headerView.findViewById(R.id.act_bg_iv);
        TextView userNumTv = headerView.findViewById(R.id.user_num_tv);
        RelativeLayout sdyyRl = headerView.findViewById(R.id.sdyy_rl);
        // Header text, banner image and banner link come from values stored under these SPUtils
        // keys.
        userNumTv.setText(SPUtils.getInstance().getString("now_online_num"));
        String businessPath = SPUtils.getInstance().getString("business_path");
        String actUrl = SPUtils.getInstance().getString("business_url");
        DFImage.getInstance().displayRoundImg(actBgIv, businessPath, 8);
        // With an empty stored activity URL the banner is disabled, so its click handler does not
        // run.
        if (actUrl.equals("")) {
            actBgIv.setEnabled(false);
        }
        sdyyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteInfo();
            }
        });
        actBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header links send a user who is not logged in to login instead of opening
                // their screen.
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                }
                Intent intent = new Intent(mContext, HtmlActivity.class);
                intent.putExtra("url", actUrl);
                intent.putExtra("title", SPUtils.getInstance().getString("business_title"));
                startActivity(intent);
            }
        });
        sweetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                }
                Intent intent = new Intent(mContext, SweetheartCatActivity.class);
                startActivity(intent);
            }
        });
        RecyclerView recyclerTopic = headerView.findViewById(R.id.recycler_topic);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTopic.setLayoutManager(manager);
        // A "more topics" entry is appended to the received list itself, so it is the last item
        // the topic adapter shows.
        TopicListBean bean = new TopicListBean();
        bean.setTopic_name("#更多话题#");
        bean.setMipmap(R.mipmap.img_more_topic);
        list.add(bean);
        TopicAdapter topicAdapter = new TopicAdapter(list);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list.size() is read at click time, after the extra entry was added. With three
                // topics the list holds four, so position 3 opens the full topic list with from=2.
                if (position == list.size() - 1) {
                    Intent intent = new Intent(mContext, TopicListActivity.class);
                    intent.putExtra("from", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, DynamicTopicActivity.class);
                    intent.putExtra("topic", (Serializable) topicAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        recyclerTopic.setAdapter(topicAdapter);
        // The header sits in the main feed adapter, above the post rows.
        adapter.addHeaderView(headerView);
    }

    /**
     * Routes the quick-invite entry. The user must log in first. When flash_order_switch is 1, it
     * resumes an invite created under ten minutes ago or starts a new one; otherwise it shows a
     * tip.
     */
    private void inviteInfo() {
        //没登陆先登录
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }
        if (SPUtils.getInstance().getInt("flash_order_switch") == 1) {
            String createTime = SharedPreferencesUtils.getInstance(mContext).get("invite_create_time");
            String orderId = SharedPreferencesUtils.getInstance(mContext).get("invite_orderid");
            // An empty stored creation time means there is no pending invite, so a new invite is
            // started.
            if (createTime.equals("")) {
                startActivity(new Intent(mContext, LightningInviteActivity.class));
                return;
            }
            long currentStamp = System.currentTimeMillis() / 1000;
            // Elapsed seconds since the stored creation time. For example, a time created at 1000
            // with now at 1300 gives 300, which is under 600 and resumes SelectPlaymateActivity
            // with the stored order id and time. A non-numeric stored value makes Integer.valueOf
            // throw.
            int timeStamp = (int) (currentStamp - Integer.valueOf(createTime));
            if (timeStamp < TENMINUTES) {
                startActivity(new Intent(mContext, SelectPlaymateActivity.class).putExtra("orderid", orderId).putExtra("time", createTime));
            } else {
                // An expired invite has its stored time cleared, so the next tap goes straight to
                // a new invite.
                SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
                startActivity(new Intent(mContext, LightningInviteActivity.class));
            }
            // The event is logged for resumed and for expired invites, but not on the early return
            // taken for an empty time.
            BaiduStat.onEvent(mContext, "flashInviteDiscoverPage");
        } else {
            ToastUtils.show(getString(R.string.invite_tips_tv));
        }
    }

    @Override
    public void getAttenStatus(int status) {

    }

    @Override
    public void onPraiseSuccess(int position, int id) {
        // Flips the liked flag and stores the id argument as the praise count, then redraws the
        // whole list.
        adapter.getItem(position).setIs_praise(!adapter.getItem(position).getIs_praise());
        adapter.getItem(position).setPraise_num(id);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseFail(String msg) {

    }

    @Override
    public void attenSuccess() {

    }

    @Override
    public void topicFail(String apiException) {

    }
}
