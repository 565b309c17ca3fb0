/*
 * Shows an assistant's status dashboard, filled from one server request made the first time the
 * fragment becomes visible. onFirstUserVisible shows a loading layout and asks the presenter for
 * info with the login token; the presenter answers through onGetInfoSuccess or onGetInfoerror. On
 * success, the fragment fills the profile header, two personalized cards, six
 * yesterday-versus-today comparison charts and the weekly-report badge, and keeps the ids that
 * onClick later uses. Clicks either ask the presenter to switch online status (statusSuccess then
 * redraws the button), open a profile or web page, or finish the host activity and join a room
 * through the app's room engine.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.bean.AssistantStatusBean;
import com.callenix.peiwan.mvp.main.bean.CountBean;
import com.callenix.peiwan.mvp.main.bean.PersonalityBean;
import com.callenix.peiwan.mvp.main.contract.AssistantStatusContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantStatusPresenter;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.pwtask.RecommendTaskView;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.assistant.AssistantStatisticsView;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：助理状态Fragment
 */
public class AssistantStatusFragment extends LazyMvpFragment<AssistantStatusPresenter> implements AssistantStatusContract.AssistantStatusView, View.OnClickListener {
    /**
     * Assigned by AssistantStatusFragment_ViewBinding, not by initData, and handed to
     * RecommendTaskView in onActivityCreated.
     */
    ConstraintLayout layoutEntry;
    /**
     * Created in onActivityCreated and released in onDestroyView, so it lives with the fragment's
     * view.
     */
    private RecommendTaskView taskView;

    /**
     * 助理周报
     */
    ImageView assistantStatusWeekly;
    /**
     * 头像
     */
    ImageView avatarView;
    /**
     * 姓名
     */
    TextView assistantStatusNickname;
    /**
     * 立即下线
     */
    TextView assistantStatusConfirm;
    /**
     * 搭档头像
     */
    ImageView avatarViewMvp;
    /**
     * 搭档姓名
     */
    TextView assistantStatusMvpNickname;
    /**
     * 幸运房间头像
     */
    ImageView avatarViewLucky;
    /**
     * 幸运房间名称
     */
    TextView assistantStatusLuckyNickname;
    /**
     * 今日接单
     */
    TextView assistantStatusOrderNumber;
    /**
     * 金额
     */
    TextView assistantStatusMoney;
    /**
     * 时长
     */
    TextView assistantStatusTime;
    /**
     * 接单率
     */
    AssistantStatisticsView assistantStatusReceiptNumber;
    /**
     * The six statistics views each get one yesterday/today pair from setCount, in the same field
     * order as they are filled there.
     */
    AssistantStatisticsView assistantStatusOrderEvaluateNumber;
    AssistantStatisticsView assistantStatusAccessNumber;
    AssistantStatisticsView assistantStatusTiaodanNumber;
    AssistantStatisticsView assistantStatusGiftNumber;
    AssistantStatisticsView assistantStatusServiceNumber;
    /**
     * 周报
     */
    ImageView assistantStatusWeeklyStatus;
    /**
     * 设置个人信息
     */
    TextView assistantStatusPersonalinfo;
    /**
     * 标签或有无有数据
     */
    ImageView personalityAllNullIv;
    /**
     * 暂无推荐,进入热门房间
     */
    TextView personalityAllNullGoRoomTv;
    /**
     * 暂无数据
     */
    RelativeLayout personalityAllNullRl;
    RelativeLayout assistantStatusMvpRl;
    RelativeLayout assistantStatusLuckyRl;
    LinearLayout personalityRl;
    /**
     * Set only in onGetInfoSuccess. setUserinfo, statusSuccess and the profile and status clicks
     * all dereference it, so they rely on the info request having succeeded first.
     */
    private UserInfoBean userInfoBean;
    /**
     * LuckyRoom
     */
    private int room_id = 0;
    /**
     * Mvp   uid
     */
    private int mvp_id = 0;
    /**
     * 无火热房间 ,无推荐开黑房间, Lucky为空  房间id
     */
    private int hot_room_id = 0;
    /**
     * 推荐开黑房间  房间id
     */
    private int send_order_room_id = 0;
    /**
     * 用户查看个性化类型
     */
    private int personality_Status = 0;
    /**
     * Week key sent by the server. setWeekCount compares it with the key stored under "week" and
     * then overwrites the stored key with it.
     */
    private String week_count_time = "";

    /**
     * Built in onFirstUserVisible, which is also where the info request is sent, so it exists
     * before either info callback can run.
     */
    private StatusLayoutManager statusLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assistant_status;
    }

    /**
     * Resolves every view by id and registers this fragment as the click listener for seven of
     * them. onClick then dispatches on the view id.
     */
    @Override
    protected void initData() {
        assistantStatusWeekly = (ImageView) findViewById(R.id.assistant_status_weekly);
        avatarView = (ImageView) findViewById(R.id.avatar_view);
        assistantStatusNickname = (TextView) findViewById(R.id.assistant_status_nickname);
        assistantStatusConfirm = (TextView) findViewById(R.id.assistant_status_confirm);
        avatarViewMvp = (ImageView) findViewById(R.id.avatar_view_mvp);
        assistantStatusMvpNickname = (TextView) findViewById(R.id.assistant_status_mvp_nickname);
        avatarViewLucky = (ImageView) findViewById(R.id.avatar_view_lucky);
        assistantStatusLuckyNickname = (TextView) findViewById(R.id.assistant_status_lucky_nickname);
        assistantStatusOrderNumber = (TextView) findViewById(R.id.assistant_status_order_number);
        assistantStatusMoney = (TextView) findViewById(R.id.assistant_status_money);
        assistantStatusTime = (TextView) findViewById(R.id.assistant_status_time);
        assistantStatusReceiptNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_receipt_number);
        assistantStatusOrderEvaluateNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_order_evaluate_number);
        assistantStatusAccessNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_access_number);
        assistantStatusTiaodanNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_tiaodan_number);
        assistantStatusGiftNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_gift_number);
        assistantStatusServiceNumber = (AssistantStatisticsView) findViewById(R.id.assistant_status_service_number);
        assistantStatusWeeklyStatus = (ImageView) findViewById(R.id.assistant_status_weekly_status);
        assistantStatusPersonalinfo = (TextView) findViewById(R.id.assistant_status_personalinfo);
        personalityAllNullIv = (ImageView) findViewById(R.id.personality_all_null_iv);
        personalityAllNullGoRoomTv = (TextView) findViewById(R.id.personality_all_null_go_room_tv);
        personalityAllNullRl = (RelativeLayout) findViewById(R.id.personality_all_null_rl);
        assistantStatusMvpRl = (RelativeLayout) findViewById(R.id.assistant_status_mvp_rl);
        assistantStatusLuckyRl = (RelativeLayout) findViewById(R.id.assistant_status_lucky_rl);
        personalityRl = (LinearLayout) findViewById(R.id.personality_rl);
        personalityAllNullGoRoomTv.setOnClickListener(this);
        assistantStatusWeeklyStatus.setOnClickListener(this);
        assistantStatusPersonalinfo.setOnClickListener(this);
        assistantStatusConfirm.setOnClickListener(this);
        assistantStatusMvpRl.setOnClickListener(this);
        assistantStatusLuckyRl.setOnClickListener(this);
        assistantStatusWeekly.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }


    /**
     * The order matters: userInfoBean and week_count_time must be stored before setUserinfo and
     * setWeekCount read them.
     */
    @Override
    public void onGetInfoSuccess(AssistantStatusBean assistantStatusBean) {
        userInfoBean = assistantStatusBean.getUser_info();
        statusLayoutManager.showSuccessLayout();
        week_count_time = assistantStatusBean.getWeek_count_time();
        setUserinfo();
        setPersonality(assistantStatusBean.getPersonality());
        setCount(assistantStatusBean.getCount());
        setWeekCount();
    }

    /**
     * Swaps in the error layout and shows the server message as a toast; none of the data fields
     * are touched.
     */
    @Override
    public void onGetInfoerror(String error) {
        statusLayoutManager.showErrorLayout();
        ToastUtils.show(error);
    }

    /**
     * The new status arrives as a string and is parsed to an int, so "2" becomes 2 and the button
     * then reads 立即下线. A non-numeric value would make parseInt throw NumberFormatException.
     */
    @Override
    public void statusSuccess(LoginStatusBean loginStatusBean) {
        userInfoBean.setLogin_status(Integer.parseInt(loginStatusBean.getLogin_status()));
        setUserinfo();
    }

    @Override
    public void statusFail(String error) {
        ToastUtils.show(error);
    }

    @Override
    protected AssistantStatusPresenter createPresenter() {
        return new AssistantStatusPresenter(this);
    }


    /**
     * taskView needs both the activity and the bound layoutEntry, so it is created here rather
     * than in initData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        taskView = new RecommendTaskView(getActivity(), layoutEntry);
    }

    /**
     * Releases the recommend-task view together with the fragment's view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        taskView.destroyView();
    }

    /**
     * userinfo
     */
    private void setUserinfo() {
        // An avatar load failure is only logged under the fragment tag, so the nickname and the
        // button are still set.
        try {
            DFImage.getInstance().displayCircleImg(avatarView, userInfoBean.getAvatar());
        } catch (Exception e) {
            LogUtil.e(getTag(), e.getMessage());
        }
        assistantStatusNickname.setText(userInfoBean.getNickname());
        // Status 1 shows the go-online label on the "no" background. Statuses 2 and 3 both show
        // the go-offline label. Status 0 or any other value leaves the button as it already was.
        switch (userInfoBean.getLogin_status()) {
            case 0:
                break;
            case 1:
                assistantStatusConfirm.setText("上线接单");
                assistantStatusConfirm.setBackgroundResource(R.mipmap.assistant_matrix_no_bg);
                break;
            case 2:
                assistantStatusConfirm.setText("立即下线");
                assistantStatusConfirm.setBackgroundResource(R.mipmap.assistant_matrix_bg);
                break;
            case 3:
                assistantStatusConfirm.setText("立即下线");
                assistantStatusConfirm.setBackgroundResource(R.mipmap.assistant_matrix_bg);
                break;
        }

    }

    /**
     * 个性化装扮
     */
    private void setPersonality(PersonalityBean personalityBean) {
        // When both the friend nickname and the room name are null, the two cards are replaced by
        // the empty panel. personality_Status becomes 1, and hot_room_id is kept for that panel's
        // go-to-room button.
        if (personalityBean.getBest_friend().getNickname() == null && personalityBean.getBest_room().getRoom_name() == null) {
            personality_Status = 1;
            personalityRl.setVisibility(View.GONE);
            personalityAllNullRl.setVisibility(View.VISIBLE);
            hot_room_id = personalityBean.getRoom_id().getHot_room_id();
        } else {
            try {
                // A friend is shown only when both avatar and nickname are present. Otherwise a
                // placeholder is shown, status 2 is set and the recommended room id is kept for
                // the MVP click.
                if (personalityBean.getBest_friend().getAvatar() != null && personalityBean.getBest_friend().getNickname() != null) {
                    DFImage.getInstance().displayCircleImg(avatarViewMvp, personalityBean.getBest_friend().getAvatar());
                    assistantStatusMvpNickname.setText(personalityBean.getBest_friend().getNickname());
                    mvp_id = personalityBean.getBest_friend().getUid();
                } else {
                    DFImage.getInstance().displayCircleImg(avatarViewMvp, R.mipmap.assistant_personality_error);
                    assistantStatusMvpNickname.setText(R.string.assistant_no_data);
                    personality_Status = 2;
                    send_order_room_id = personalityBean.getRoom_id().getSend_order_room_id();
                }
                // This check runs independently of the friend card. If both cards fall back,
                // status ends at 3 because it is written last. For example, a friend with a null
                // avatar plus a room with a null thumb gives 3, not 2.
                if (personalityBean.getBest_room().getThumb() != null && personalityBean.getBest_room().getRoom_name() != null) {
                    DFImage.getInstance().displayCircleImg(avatarViewLucky, personalityBean.getBest_room().getThumb());
                    assistantStatusLuckyNickname.setText(personalityBean.getBest_room().getRoom_name());
                    room_id = personalityBean.getBest_room().getRoom_id();
                } else {
                    DFImage.getInstance().displayCircleImg(avatarViewLucky, R.mipmap.assistant_personality_error);
                    assistantStatusLuckyNickname.setText(R.string.assistant_no_data);
                    personality_Status = 3;
                    hot_room_id = personalityBean.getRoom_id().getHot_room_id();
                }
            } catch (Exception e) {
                LogUtil.e(getTag(), e.getMessage());
            }
        }
    }

    /**
     * 今日接单,金额,在线时间
     */
    private void setCount(CountBean countBean) {
        // Today's order count, money and online time are shown as plain text; the time gets an "h"
        // suffix, so 4 becomes "4h".
        assistantStatusOrderNumber.setText(countBean.getToday_order() + "");
        assistantStatusMoney.setText("" + countBean.getToday_order_money());
        assistantStatusTime.setText(countBean.getToday_online_time() + "h");
        // Each of the six metrics puts yesterday's value on the left and today's on the right.
        // setProportion gets the larger of the two, or 100 when both are zero. The raw values
        // become the bar heights, and their strings become the titles. For example, yesterday 3
        // and today 5 give proportion 5, heights {3, 5} and titles "3", "5".
        int leftValue = 0, rightValue = 0, textValue = 0;
        leftValue = countBean.getYesterday_order();
        rightValue = countBean.getToday_order();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusReceiptNumber.setProportion(textValue);
        assistantStatusReceiptNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusReceiptNumber.setTitles(new String[]{leftValue + "", rightValue + ""});
        leftValue = 0;
        rightValue = 0;
        textValue = 0;
        // Same scaling, applied to yesterday's and today's appraisals.
        leftValue = countBean.getYesterday_appraise();
        rightValue = countBean.getToday_appraise();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusOrderEvaluateNumber.setProportion(textValue);
        assistantStatusOrderEvaluateNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusOrderEvaluateNumber.setTitles(new String[]{leftValue + "", rightValue + ""});


        leftValue = 0;
        rightValue = 0;
        textValue = 0;
        // Same scaling, applied to yesterday's and today's visits.
        leftValue = countBean.getYesterday_visit();
        rightValue = countBean.getToday_visit();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusAccessNumber.setProportion(textValue);
        assistantStatusAccessNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusAccessNumber.setTitles(new String[]{leftValue + "", rightValue + ""});


        leftValue = 0;
        rightValue = 0;
        textValue = 0;
        // Same scaling, applied to yesterday's and today's mic counts.
        leftValue = countBean.getYesterday_mic();
        rightValue = countBean.getToday_mic();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusTiaodanNumber.setProportion(textValue);
        assistantStatusTiaodanNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusTiaodanNumber.setTitles(new String[]{leftValue + "", rightValue + ""});


        leftValue = 0;
        rightValue = 0;
        textValue = 0;
        // Same scaling, applied to yesterday's and today's diamonds.
        leftValue = countBean.getYesterday_diamond();
        rightValue = countBean.getToday_diamond();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusGiftNumber.setProportion(textValue);
        assistantStatusGiftNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusGiftNumber.setTitles(new String[]{leftValue + "", rightValue + ""});


        leftValue = 0;
        rightValue = 0;
        textValue = 0;
        // Same scaling, applied to yesterday's and today's service counts.
        leftValue = countBean.getYesterday_service();
        rightValue = countBean.getToday_service();
        if (leftValue == 0 && rightValue == 0) {
            textValue = 100;
            rightValue = 0;
            leftValue = 0;
        } else if (leftValue >= rightValue) {
            textValue = leftValue;
        } else if (rightValue >= leftValue) {
            textValue = rightValue;
        }
        assistantStatusServiceNumber.setProportion(textValue);
        assistantStatusServiceNumber.setHeights(new float[]{leftValue, rightValue});
        assistantStatusServiceNumber.setTitles(new String[]{leftValue + "", rightValue + ""});
    }

    /**
     * init周报
     */
    private void setWeekCount() {
        // The badge shows "read" only when the stored week key equals the server's key and the
        // week_is_look flag is true; any other case shows "new". For example, stored "A", server
        // "A" and flag true gives read, while server "B" gives new and then stores "B".
        boolean weekIsLook = SharedPreferencesUtils.getInstance(mContext).get("week_is_look", false);
        if (SharedPreferencesUtils.getInstance(mContext).get("week").equals(week_count_time)) {
            if (weekIsLook) {
                assistantStatusWeeklyStatus.setImageResource(R.mipmap.weekly_read);
            } else {
                assistantStatusWeeklyStatus.setImageResource(R.mipmap.weekly_new);
            }
        } else {
            assistantStatusWeeklyStatus.setImageResource(R.mipmap.weekly_new);
        }
        SharedPreferencesUtils.getInstance(mContext).put("week", week_count_time);
    }

    @Override
    public void onClick(View view) {
        // Each branch that opens a screen builds its own Intent, so this first instance is only a
        // default.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.assistant_status_personalinfo:
                //更改个人信息
                intent = new Intent();
                intent.setClass(mContext, PWHomeActivity.class);
                intent.putExtra("id", "" + userInfoBean.getUid());
                startActivity(intent);
                break;
            // Login status 1 requests "2"; any other status requests "1". The button does not
            // change here; it changes only when statusSuccess reports the new status.
            case R.id.assistant_status_confirm:
                //上线确认
                String statusNo = "";
                if (userInfoBean.getLogin_status() == 1) {
                    statusNo = "2";
                } else {
                    statusNo = "1";
                }
                Map<String, String> mapStatus = new HashMap<String, String>();
                mapStatus.put("token", LoginUtils.getToken());
                mapStatus.put("login_status", statusNo);
                mPresenter.changeStatus(mapStatus);
                break;
            // Status 2 means there is no friend card, so the tap finishes the activity and joins
            // the recommended room. Otherwise it opens the friend's home page. Here the "id" extra
            // is an int, whereas the personal-info branch passes it as a String.
            case R.id.assistant_status_mvp_rl:
                //MVP
                if (personality_Status == 2) {
                    mActivity.finish();
                    App.getInstance().roomEngine.joinRoom(send_order_room_id + "");
                } else {
                    intent = new Intent();
                    intent.setClass(mContext, PWHomeActivity.class);
                    intent.putExtra("id", mvp_id);
                    startActivity(intent);
                }
                break;
            // The host activity is finished before the room is joined. Status 3 means the lucky
            // room card fell back, so the hot room is used instead of room_id.
            case R.id.assistant_status_lucky_rl:
                //幸运房间
                mActivity.finish();
                if (personality_Status == 3) {
                    App.getInstance().roomEngine.joinRoom(hot_room_id + "");
                } else {
                    App.getInstance().roomEngine.joinRoom(room_id + "");
                }
                break;
            case R.id.assistant_status_weekly_status:
                break;
            // Marks the report as seen, so a later setWeekCount with an unchanged week key shows
            // the read badge. It then opens the report page with the login token in the query
            // string and finishes the host activity.
            case R.id.assistant_status_weekly:
                //点击进入周报
                SharedPreferencesUtils.getInstance(mContext).put("week_is_look", true);
                String url = Api.WEEKLY_REPORT + "?token=" + LoginUtils.getToken();
                intent = new Intent();
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "周报");
                startActivity(intent);
                mActivity.finish();
                break;
            // Reached only from the empty panel, which setPersonality shows with status 1 after
            // storing hot_room_id.
            case R.id.personality_all_null_go_room_tv:
                //无火热房间,无推荐开黑房间. Lucky 为空
                mActivity.finish();
                App.getInstance().roomEngine.joinRoom(hot_room_id + "");
                break;
        }
    }

    /**
     * Runs once, on first visibility. The layout manager wraps content_layout and starts in the
     * loading state until one of the info callbacks replaces it. onUserVisible is empty, so later
     * visits do not refresh the data.
     */
    @Override
    protected void onFirstUserVisible() {
        statusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.content_layout)).build();
        statusLayoutManager.showLoadingLayout();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LoginUtils.getToken());
        mPresenter.getInfo(map);

    }

    @Override
    protected void onUserVisible() {
    }
}
