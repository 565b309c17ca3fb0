/*
 * Shows one topic, passed in the "topic" intent extra. A header with the topic's image, name and
 * description sits above a two-column staggered feed of that topic's posts, which is paged through
 * the presenter. initData fills the header, builds the adapter and asks for page 1. initListener
 * uses the adapter and topicBean that initData sets, so it must run after initData. The presenter
 * answers through the refresh, load-more, follow and praise callbacks, which fill the adapter or
 * update the follow icon and single items. A scroll listener fades the title bar and status bar
 * from transparent to opaque white and swaps their icons from the white set to the dark set.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.DynamicNewAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicTopicActivity extends BaseMvpActivity<DynamicPresenter> implements DynamicContract.DynamicView {


    /**
     * recyclerView, statusBarView and titleBar are assigned by DynamicTopicActivity_ViewBinding,
     * so they are null before that binding runs and after unbind.
     */
    RecyclerView recyclerView;
    View statusBarView;
    TitleBar titleBar;
    /**
     * Read from the intent in initData; its topic id goes into every list, load-more and follow
     * request, and the whole bean is passed on to the release screen.
     */
    private TopicListBean topicBean;
    /**
     * imageTopic, topicName, topicDes and topicAtten live in the inflated header, not in the
     * activity layout, so they are found on header in initData.
     */
    ImageView imageTopic;
    TextView topicName;
    TextView topicDes;
    ImageView topicAtten;
    private int y = 0;//列表累计滑动距离
    private DynamicNewAdapter adapter;
    /**
     * Number of the last page requested, starting at 1; load-more raises it before the request and
     * loadMoreFail lowers it again.
     */
    private int page = 1;
    private View header;
    /**
     * Set by getAttenStatus (true only for status 1) and flipped by attenSuccess after each
     * successful follow request.
     */
    private Boolean isAtten;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_topic;
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        // The status bar is made translucent, so the colour seen behind it comes from
        // statusBarView, which the scroll fade in initListener paints.
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    public void initData() {

        // Inflated with no parent and later added through addHeaderView, so the topic header
        // scrolls away with the feed instead of staying fixed.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_topic, null);
        imageTopic = (ImageView) header.findViewById(R.id.image_topic);
        topicName = (TextView) header.findViewById(R.id.topic_name);
        topicDes = (TextView) header.findViewById(R.id.topic_des);
        topicAtten = (ImageView) header.findViewById(R.id.topic_atten);
        topicBean = (TopicListBean) getIntent().getSerializableExtra("topic");
        if (topicBean != null) {
            DFImage.getInstance().display(imageTopic, topicBean.getPath());
            topicName.setText(topicBean.getTopic_name());
            topicDes.setText(topicBean.getTopic_describe());
        }

        // Two vertical columns, so posts of different heights are packed into a staggered grid.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // The adapter starts empty; the first page arrives through refreshSuccess.
        adapter = new DynamicNewAdapter(new ArrayList<>());

        // Passing recyclerView lets the adapter trigger this listener from that list's scrolling;
        // page is raised before the request, so after page 1 the first load-more asks for page 2.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("page", "" + page);
                map.put("topic_id", topicBean.getTopic_id());
                map.put("token", LoginUtils.getToken(mContext));
                mPresenter.loadMoreList(map);
            }
        }, recyclerView);
        adapter.addHeaderView(header);

        recyclerView.setAdapter(adapter);
        // The first request uses page as it stands (1) and goes through refreshList, which
        // replaces data, rather than loadMoreList, which appends.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("topic_id", topicBean.getTopic_id());
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        // When not logged in, a tap opens the login screen and sends no follow request.
        topicAtten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("topic_id", topicBean.getTopic_id());
                mPresenter.attenTopic(map);
            }
        });
        // Inside these listeners, adapter is the activity's field, not the adapter1 parameter; the
        // post id is sent as a String extra "id".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
                intent.putExtra("id", String.valueOf(adapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
        // Every child click the adapter reports is sent as a praise request; position goes with it
        // so onPraiseSuccess can find the same item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("id", adapter.getItem(position).getId() + "");
                map.put("position", position + "");
                mPresenter.praise(map);
            }
        });
        LinearLayout titleLayout = titleBar.getTitleBarLayout();
        TextView tvTitle = titleBar.getTitleTextView();
        tvTitle.setText(topicBean.getTopic_name());

        ImageView ivLeft = titleBar.getLeftImage();
        ImageView ivRight = titleBar.getRightImage();

        ivLeft.setImageResource(R.mipmap.bai_fanhui);
        ivRight.setImageResource(R.mipmap.gengduo_bai);

        // The bars start fully transparent, and the title text has alpha 0, matching scroll offset
        // 0 in the listener below.
        titleLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        statusBarView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        tvTitle.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));
        // 标题栏和状态栏在滑动前300像素内逐渐变为不透明
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // y sums every dy, so it follows the list's offset from where scrolling started
                // rather than the last step.
                y = y + dy;
                LogUtils.iTag("\u6ed1\u52a8", y);
                if (y <= 300) {
                    // Alpha grows linearly with y: y = 150 gives (150 / 300) * 255 = 127.5,
                    // truncated to 127.
                    int i = (int) ((y / (float) 300) * 255);
                    titleLayout.setBackgroundColor(Color.argb(i, 255, 255, 255));
                    statusBarView.setBackgroundColor(Color.argb(i, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(i, 0x33, 0x33, 0x33));
                    // i passes 80 from y = 96 (96 / 300 * 255 = 81.6, truncated to 81), while y =
                    // 95 gives 80; from there on the dark icons stay readable on the whitening
                    // bar.
                    if (i > 80) {
                        ivLeft.setImageResource(R.mipmap.fanhui);
                        ivRight.setImageResource(R.mipmap.gengduo_dt);
                    } else {
                        ivLeft.setImageResource(R.mipmap.bai_fanhui);
                        ivRight.setImageResource(R.mipmap.gengduo_bai);
                    }
                } else {
                    // Past 300 px the bars stay fully opaque, and the icons are the dark ones.
                    int i = 255;
                    titleLayout.setBackgroundColor(Color.argb(i, 255, 255, 255));
                    statusBarView.setBackgroundColor(Color.argb(i, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(i, 0x33, 0x33, 0x33));
                    ivLeft.setImageResource(R.mipmap.fanhui);
                    ivRight.setImageResource(R.mipmap.gengduo_dt);
                }
            }
        });

    }

    @Override
    public void topicSuccess(List<TopicListBean> data) {

    }

    @Override
    public void topicFail(String message) {

    }

    @Override
    public void refreshSuccess(List<DynamicListBean> data) {
        // A refresh replaces any existing items.
        adapter.setNewData(data);
    }

    @Override
    public void refreshNoData() {
        // Clearing the data makes the adapter show the common empty layout in place of the feed.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void refreshFail(ApiException e) {
        // A failed refresh shows the same empty layout as a refresh with no data.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_common);
    }

    @Override
    public void loadMoreSuccess(List<DynamicListBean> data) {
        // loadMoreComplete lets the adapter fire the load-more listener again on further
        // scrolling.
        adapter.addData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no more pages, so it stops asking for load-more.
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment made before the request, so a retry asks for the same page: a
        // failed page 3 leaves page at 2, and the next load-more asks for 3 again.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void getAttenStatus(int status) {
        if (status == 1) {
            isAtten = true;
            topicAtten.setImageResource(R.mipmap.attention_none);
        } else {
            isAtten = false;
            topicAtten.setImageResource(R.mipmap.attention);
        }
    }

    @Override
    public void onPraiseFail(String msg) {

    }

    @Override
    public void onPraiseSuccess(int position, int praiseNum) {
        // The liked flag is toggled locally rather than reloaded, while the count comes from the
        // server reply; notifyDataSetChanged redraws the whole list, header included.
        adapter.getItem(position).setIs_praise(!adapter.getItem(position).getIs_praise());
        adapter.getItem(position).setPraise_num(praiseNum);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void attenSuccess() {
        // The state is flipped locally rather than fetched again; the icon mapping matches
        // getAttenStatus.
        isAtten = !isAtten;
        if (isAtten) {
            topicAtten.setImageResource(R.mipmap.attention_none);
        } else {
            topicAtten.setImageResource(R.mipmap.attention);
        }
    }

    /**
     * Bound to the iv_release view by DynamicTopicActivity_ViewBinding; users who are not logged
     * in go to login, and the others open the release screen with the current topic.
     */
    public void onReleaseClicked() {
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }
        Intent intent = new Intent(mContext, DynamicReleaseActivity.class);
        intent.putExtra("topic", topicBean);
        startActivity(intent);

    }
}
