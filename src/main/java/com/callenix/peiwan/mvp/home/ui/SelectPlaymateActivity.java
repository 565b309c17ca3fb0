/*
 * Shows the companions who have answered the user's invite order and lets the user play each one's
 * voice clip, open a companion's profile, or go on to place an order with them. The order id and
 * creation time come from shared preferences. The order-detail response stores orderInfo and
 * starts a countdown that closes the screen ten minutes after creation. Every resume and swipe
 * refresh reloads the whole list. Event-bus RobBean posts replace or append single entries, and
 * profile or order taps forward nothing until orderInfo has arrived.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.home.adpter.SelectPlaymateAdapter;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.callenix.peiwan.mvp.home.contract.SeekPlaymateContract;
import com.callenix.peiwan.mvp.home.presenter.SeekPlaymatePresenter;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.util.CountTimer;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MediaPlayerUtil;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @aboutContent: 选择陪玩（邀约接单页面）
 */
public class SelectPlaymateActivity extends BaseMvpActivity<SeekPlaymatePresenter> implements SeekPlaymateContract.SeekPlaymateView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sl)
    SwipeRefreshLayout sl;
    @BindView(R.id.select_playmate_time)
    TextView selectPlaymateTime;


    /**
     * Reset to 1 before every list request, so only the first page is ever asked for.
     */
    private int page = 1;
    List<RobBean> list;
    SelectPlaymateAdapter adapter;
    private InviteOrderBean orderInfo;
    /**
     * Order lifetime in seconds. getSeekPlaymateDetailsSuccess compares it with now_time minus
     * begin and multiplies the remainder by 1000 to get timer milliseconds.
     */
    private static final int TENMINUTES = 10 * 60;
    private CountDownTimer countDownTimer;
    /**
     * Saved creation time of the invite order. It stays 0 when the preference is empty.
     */
    private int begin = 0;
    private String orderId;
    private MediaPlayerUtil mediaPlayerUtil;

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("选择陪玩");
        mediaPlayerUtil = new MediaPlayerUtil();
        // The empty check keeps Integer.valueOf from being handed an empty string; a stored value
        // that is not a number would still make it throw.
        if (!SharedPreferencesUtils.getInstance(mContext).get("invite_create_time").equals("")) {
            begin = Integer.valueOf(SharedPreferencesUtils.getInstance(mContext).get("invite_create_time"));
        }

        // Both action-sheet entries and every outgoing intent pass this id as the orderid extra.
        orderId = SharedPreferencesUtils.getInstance(mContext).get("invite_orderid");
        ImageView rightImage = mTitleBar.getRightImage();
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.gengduo_dt);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes follow the order of the button labels given last: 0 opens cancellation,
                // 1 opens order details, and any other index starts nothing.
                DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(int index) {
                        Intent intent = new Intent();
                        switch (index) {
                            case 0:
                                intent.setClass(mContext, CancelInviteOrderActivity.class);
                                intent.putExtra("orderid", orderId);
                                startActivity(intent);
                                break;
                            case 1:
                                intent.setClass(mContext, InviteOrderDetailsActivity.class);
                                intent.putExtra("orderid", orderId);
                                startActivity(intent);
                                break;
                        }
                    }
                }, "取消订单", "订单详情");
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        // The list is still null here; rows arrive later through setNewData in
        // getSeekPlaymateSuccess.
        adapter = new SelectPlaymateAdapter(list);
        recyclerView.setAdapter(adapter);


/**
 * 邀约订单详情
 * order_id:订单ID
 */
        Map<String, String> map = new HashMap<>();
        // The detail result lands in getSeekPlaymateDetailsSuccess, which sets orderInfo and the
        // countdown, or in getSeekPlaymateDetailsError, which clears the saved time and closes the
        // screen.
        map.put("token", LoginUtils.getToken());
        map.put("order_id", orderId + "");
        mPresenter.getRobDetails(map);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    /**
                     * 播放语音
                     */
                    case R.id.play_mate_voice_iv:
                        // Tapping the row already marked as playing toggles play and pause;
                        // tapping any other row starts that row's media path instead.
                        if (position == SelectPlaymateActivity.this.adapter.getPlayPosition()) {
                            mediaPlayerUtil.playOrPause();
                        } else {
                            mediaPlayerUtil.start(SelectPlaymateActivity.this.adapter.getItem(position).getMedia_path());
                        }
                        SelectPlaymateActivity.this.adapter.setPlayPosition(position);

                        //播放完成和出错时更新播放位置
                        mediaPlayerUtil.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                SelectPlaymateActivity.this.adapter.setPlayPosition(position);
                            }
                        });
                        mediaPlayerUtil.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                SelectPlaymateActivity.this.adapter.setPlayPosition(position);
                                return false;
                            }
                        });
                        break;
                    /**
                     * 进入陪玩详情页
                     */
                    case R.id.play_mate_photo:
                        intent.setClass(mContext, PWServiceActivity.class);
                        intent.putExtra("uid", SelectPlaymateActivity.this.adapter.getItem(position).getUid());
                        // Until the detail response has set orderInfo, the tap is dropped and the
                        // prepared intent is discarded.
                        if (orderInfo == null) {
                            break;
                        }
                        // A free value of 0 sends "invite"; any other value sends "newinvite". The
                        // order case below uses the same rule.
                        if (orderInfo.getFree() == 0) {
                            intent.putExtra("isinvite", "invite");
                        } else {
                            intent.putExtra("isinvite", "newinvite");
                        }
                        intent.putExtra("order_info", orderInfo);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("status_msg", "在线");
                        // class_id is sent as a string, not as a number.
                        intent.putExtra("class_id", String.valueOf(orderInfo.getClass_id()));

                        startActivity(intent);
                        break;
                    /**
                     * 进入下单页面
                     */
                    case R.id.play_mate_info_rl:
                        intent.setClass(mContext, PlaceOrderActivity.class);

                        intent.putExtra("uid", SelectPlaymateActivity.this.adapter.getItem(position).getUid());
                        // The same orderInfo gate as the profile case applies, so an early tap
                        // does nothing.
                        if (orderInfo == null) {
                            break;
                        }
                        if (orderInfo.getFree() == 0) {
                            intent.putExtra("isinvite", "invite");
                        } else {
                            intent.putExtra("isinvite", "newinvite");
                        }
                        intent.putExtra("class_id", String.valueOf(orderInfo.getClass_id()));
                        intent.putExtra("order_info", orderInfo);//订单详情
                        intent.putExtra("uid", SelectPlaymateActivity.this.adapter.getItem(position).getUid());//陪玩的uid
                        intent.putExtra("orderid", orderId);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_playmate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty saved creation time closes the screen on resume. The detail error callback
        // writes that empty value, so a later reopen also closes at once; otherwise the list is
        // reloaded.
        if (SharedPreferencesUtils.getInstance(mContext).get("invite_create_time").equals("")) {
            finish();
        } else {
            getHttpRequest();
        }

    }

    private void getHttpRequest() {
        page = 1;
        /**
         * 用户（约练）邀约接单
         * order_id:订单ID
         */
        Map<String, String> map = new HashMap<>();

        map.put("token", LoginUtils.getToken());
        map.put("order_id", orderId + "");
        // page is always "1" and pageSize is 1000, so all responders are fetched in one request.
        map.put("page", "" + page);
        map.put("pageSize", "1000");
        mPresenter.getRobList(map);
    }

    @Override
    public void initListener() {
        sl.setColorSchemeResources(R.color.colorTheme);
        // Pulling to refresh re-runs the same full first-page request used by onResume.
        sl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHttpRequest();
            }
        });
    }

    @Override
    protected SeekPlaymatePresenter createPresenter() {
        return new SeekPlaymatePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRobBean(RobBean robBean) {
        if (robBean != null) {
            // An entry whose uid matches the posted bean is removed before the bean is added, so
            // an updated responder moves to the end of the list instead of appearing twice.
            list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUid().equals(robBean.getUid())) {
                    adapter.remove(i);
                }
            }
            adapter.addData(robBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the timer's onFinish from calling finish on a destroyed activity, and
        // the player is released with the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.playDestroy();
        }
    }

    @Override
    public void getSeekPlaymateSuccess(List<RobBean> robBeans) {
        // All three list callbacks stop the refresh spinner, whichever result arrives.
        sl.setRefreshing(false);
        list = robBeans;
        adapter.setNewData(robBeans);
    }

    @Override
    public void getSeekPlaymateNodata() {
        sl.setRefreshing(false);
        //无数据时显示空视图
        adapter.setNewData(null);
        View emptyView = LayoutInflater.from(SelectPlaymateActivity.this).inflate(R.layout.empty_view_invite_list, null, false);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void getSeekPlaymateError(String msg) {
        sl.setRefreshing(false);
        // Clears the rows without setting an empty view, unlike the no-data case.
        adapter.setNewData(null);
    }


    @Override
    public void getSeekPlaymateDetailsSuccess(InviteOrderBean orderInfo) {
        this.orderInfo = orderInfo;
        // Example: begin 1000 and now_time 1300 give cuTime 300, below 600, so times = (600 - 300)
        // * 1000 = 300000 ms. With now_time 1700, cuTime is 700, so the screen closes at once.
        int cuTime = (int) (this.orderInfo.getNow_time() - begin);
        if ((cuTime) < TENMINUTES) {
            int times = (TENMINUTES - cuTime) * 1000;
            // Ticks every 1000 ms and passes selectPlaymateTime to CountTimer. When time runs out,
            // the superclass onFinish runs first and then the screen closes.
            countDownTimer = new CountTimer(times, 1000, selectPlaymateTime) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    finish();
                };
            };
            countDownTimer.start();
        } else {
            finish();
        }
    }

    @Override
    public void getSeekPlaymateDetailsError(String msg) {
        // Clearing the saved time makes onResume close this screen on any later open.
        SharedPreferencesUtils.getInstance(mContext).put("invite_create_time", "");
        finish();
    }
}
