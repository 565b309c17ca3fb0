/*
 * Shows a paged message list whose kind comes from the "type" intent extra, which serves both as
 * the request type and to route taps. initData sets the title for "notice", "admin" or "order",
 * builds the list and requests page 1. The adapter's load-more listener requests later pages, and
 * the presenter answers through the refresh and load-more callbacks. Tapping a row opens a chat,
 * the coupon page, a room, the order list or a web page, depending on show_type and type. For
 * "admin" with a non-zero "user_time" extra, a successful refresh adds a header with three
 * shortcut rows, and onClick handles those rows.
 */
package com.callenix.peiwan.mvp.message.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.home.LightningInviteNewActivity;
import com.callenix.peiwan.mvp.message.NoticeMessageAdapter;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.message.contract.NoticeMessageContract;
import com.callenix.peiwan.mvp.message.presenter.NoticeMessagePresenter;
import com.callenix.peiwan.mvp.order.ui.MyOrderActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.wallet.ui.CouponActivity;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class NoticeMessageActivity extends SkinBaseMvpActivity<NoticeMessagePresenter> implements NoticeMessageContract.NoticeMessageView, View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NoticeMessageAdapter adapter;
    /**
     * Starts at 1 and is never reset here; it is raised before each load-more and lowered when one
     * fails, so the retry requests the same page.
     */
    private int page = 1;
    /**
     * Read from the intent in initData, which calls equals on it, so the activity must be started
     * with a "type" extra.
     */
    private String type = "";

    @Override
    protected NoticeMessagePresenter createPresenter() {
        return new NoticeMessagePresenter(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        // Any other type leaves the title bar unchanged.
        if (type.equals("notice")) mTitleBar.setTitle("官方公告");
        if (type.equals("admin")) mTitleBar.setTitle("系统消息");
        if (type.equals("order")) mTitleBar.setTitle("订单消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setScrollbarFadingEnabled(false);
        adapter = new NoticeMessageAdapter();
        adapter.setType(type);
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("type", type);
        map.put("page", "" + page);
        mPresenter.refreshList(map);
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Without a presenter the request is skipped before page is raised, so the counter
                // stays on the last page asked for.
                if (mPresenter == null)
                    return;
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("type", type);
                map.put("page", "" + page);
                mPresenter.loadMoreList(map);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Show_type 100 opens a chat with the row's chat_uid for every type, because it is
                // checked before the type-specific branches.
                if (NoticeMessageActivity.this.adapter.getItem(position).getShow_type() == 100){
                    Intent intent2 = new Intent(mContext, ChattingActivity.class);
                    intent2.putExtra("touid", String.valueOf(NoticeMessageActivity.this.adapter.getItem(position).getChat_uid()));
                    startActivity(intent2);
                }else if (type.equals("admin")) { // 系统消息

                    /**
                     * 1 跳转代金券 (钱包-优惠卷)
                     * 2 / 40 进入房间
                     */
                    if (NoticeMessageActivity.this.adapter.getItem(position).getShow_type() == 1) {
                        Intent intent = new Intent(mContext, CouponActivity.class);
                        startActivity(intent);
                    } else if (NoticeMessageActivity.this.adapter.getItem(position).getShow_type() == 2) {
                        App.getInstance().roomEngine.joinRoom(NoticeMessageActivity.this.adapter.getItem(position).getRelatedid());
                    } else if (NoticeMessageActivity.this.adapter.getItem(position).getShow_type() == 40) {
                        App.getInstance().roomEngine.joinRoom(NoticeMessageActivity.this.adapter.getItem(position).getRoom_id() + "");
                    }
                } else if (type.equals("order")) {
                    // For order messages only show_type 1 leads anywhere, and it opens the order
                    // list.
                    if (NoticeMessageActivity.this.adapter.getItem(position).getShow_type() == 1) {
                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Every other type, "notice" included, opens the row's notice_url in a web
                    // page titled as an activity.
                    Intent intent = new Intent(mContext, HtmlActivity.class);
                    intent.putExtra("url", NoticeMessageActivity.this.adapter.getItem(position).getNotice_url());
                    intent.putExtra("title", "活动");
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void refreshSuccess(List<NoticeMessageBean> list) {
        adapter.setNewData(list);

        // The header is added only for system messages opened with a non-zero "user_time" extra,
        // and only after a page has loaded.
        if (type.equals("admin") && getIntent().getIntExtra("user_time", 0) != 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.header_news_seek, null, false);
            RelativeLayout notice_news_find_girl_rl = (RelativeLayout) view.findViewById(R.id.notice_news_find_girl_rl);
            RelativeLayout notice_news_make_money_rl = (RelativeLayout) view.findViewById(R.id.notice_news_make_money_rl);
            RelativeLayout notice_news_invite_rl = (RelativeLayout) view.findViewById(R.id.notice_news_invite_rl);
            // The activity itself is the click listener; onClick tells the three rows apart by
            // view id.
            notice_news_find_girl_rl.setOnClickListener(this);
            notice_news_make_money_rl.setOnClickListener(this);
            notice_news_invite_rl.setOnClickListener(this);
            adapter.addHeaderView(view);

        }
    }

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

    @Override
    public void loadMoreSuccess(List<NoticeMessageBean> list) {
        adapter.addData(list);
        adapter.loadMoreComplete();
        // For "notice" with "user_time" equal to 1, the first row of the new page whose title is
        // not empty is removed. addData put the page at the end, so its row i sits at data size
        // minus page size plus i. With 25 rows after adding 10, i = 3 removes position 18. The
        // return stops after one removal per page.
        if (type.equals("notice")) {
            if (getIntent().getIntExtra("user_time", 0) == 1) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).getTitle().equals("")) {
                        adapter.remove(adapter.getData().size() - list.size() + i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void onClick(View view) {
        // One intent is reused; a view id matching none of the cases starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.notice_news_find_girl_rl:
                intent.setClass(mContext, HtmlActivity.class);
                // The guide page number is appended to the base address: "1" here and "2" for the
                // next row.
                intent.putExtra("url", Api.NEWBIE_GUIDE + "1");
                intent.putExtra("title", "活动");
                startActivity(intent);
                break;
            case R.id.notice_news_make_money_rl:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("url", Api.NEWBIE_GUIDE + "2");
                intent.putExtra("title", "活动");
                startActivity(intent);
                break;
            case R.id.notice_news_invite_rl:
                intent.setClass(mContext, LightningInviteNewActivity.class);
                startActivity(intent);
                // The statistics event is recorded only for the invite row.
                BaiduStat.onEvent(mContext, "newerHelp");
                break;
        }
    }
}
