/*
 * Shows and drives a room PK panel that is added on top of the activity's content view. Incoming
 * messages move it through three states: none, matching and ongoing. Each handler updates fields
 * and then calls render(), which works out every group's visibility from state, expanded,
 * rankListOpen and canJoin. While a PK is ongoing, score messages update the cached PKRoomInfo and
 * the team lists, and a one-second Rx countdown passes the PK id to endConsumer when it reaches
 * zero. The end message resets the panel and opens the result dialog. destroyView must be the last
 * call, because it releases the presenter and the view bindings.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.Group;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.PKRoomInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateTimeBean;
import com.callenix.peiwan.mvp.chatroom.widget.PKProgressBar;
import com.callenix.peiwan.util.LoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The room PK panel: matching, then both rooms with score bar, countdown and teams; ends with the result. */
public class PKDialog implements IPKView {

    /**
     * Panel states. STATE_NONE hides the root view entirely, and render() checks for it before
     * touching any child view.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_MATCHING = 1;
    private static final int STATE_ONGOING = 2;

    /**
     * These view fields are filled by the view binding in the constructor and are only valid until
     * destroyView unbinds.
     */
    Group groupOngoing;
    Group groupRankList;
    Group groupRankTop4;
    TextView tvMatchTips;
    TextView tvBottomBg;
    Button btOpen;
    TextView tvReadyTips;
    Group groupAll;
    ImageButton ibRankListOpen;
    RecyclerView rvLeftTop4;
    RecyclerView rvRightTop4;
    RecyclerView rvLeft;
    RecyclerView rvRight;
    PKProgressBar pkProgressBar;
    ImageView ivLeftAvatar;
    ImageView ivRightAvatar;
    TextView tvLeftNickName;
    TextView tvRightNickName;
    Button btJoin;

    private final FragmentActivity activity;
    private final Consumer<String> endConsumer;
    private final PKPresenter presenter;
    private final View rootView;
    private final Unbinder unbinder;
    private final TeamAdapter leftTop4Adapter = new TeamAdapter(true);
    private final TeamAdapter rightTop4Adapter = new TeamAdapter(true);
    private final TeamAdapter leftAdapter = new TeamAdapter(false);
    private final TeamAdapter rightAdapter = new TeamAdapter(false);
    /**
     * The rounded panel background is shared across renders and is applied only while the panel is
     * expanded; collapsed, the root has no background.
     */
    private final GradientDrawable panelBg = new GradientDrawable();

    private int state = STATE_NONE;
    /**
     * Matching and start messages reset this to true, so a fresh phase always opens expanded, even
     * if the user collapsed the previous one.
     */
    private boolean expanded = true;
    private boolean rankListOpen;
    /**
     * Set from outside by showJoinTeamState and cleared on a successful join or on dismiss; it
     * only shows the join button while the PK is ongoing.
     */
    private boolean canJoin;
    /**
     * Taken from the matching message, or from the start message's own room id when no matching
     * message came first. dismiss() does not clear it, so the rank and personal-data clicks keep
     * using it after a PK ends.
     */
    private String roomId;
    private PKRoomInfo roomInfo;
    /**
     * Remaining seconds shown as mm:ss. It is decremented only by the interval subscription, on
     * the main thread.
     */
    private int countDown;
    private Disposable countDownDisposable;

    public PKDialog(FragmentActivity activity, Consumer<String> endConsumer) {
        this.activity = activity;
        this.endConsumer = endConsumer;
        this.presenter = new PKPresenter(this);
        // Inflated without a parent, so attach() supplies the layout params when the view is first
        // shown.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_chatroom_pk, null);
        // The view fields are read right after this line by setupList, so binding must come before
        // the list setup.
        unbinder = new PKDialog_ViewBinding(this, rootView);
        panelBg.setColor(Color.parseColor("#B3201A3D"));
        panelBg.setCornerRadius(SizeUtils.dp2px(10));
        setupList(rvLeftTop4, leftTop4Adapter, LinearLayoutManager.HORIZONTAL);
        setupList(rvRightTop4, rightTop4Adapter, LinearLayoutManager.HORIZONTAL);
        setupList(rvLeft, leftAdapter, LinearLayoutManager.VERTICAL);
        setupList(rvRight, rightAdapter, LinearLayoutManager.VERTICAL);
        // Stays hidden until a message moves the state off STATE_NONE.
        rootView.setVisibility(View.GONE);
    }

    private void setupList(RecyclerView recyclerView, TeamAdapter adapter, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts or restarts the matching phase. Any countdown left from an earlier PK is stopped so
     * it cannot fire endConsumer while matching.
     */
    public void receivePKMatchingMsg(String roomId) {
        this.roomId = roomId;
        state = STATE_MATCHING;
        expanded = true;
        stopCountDown();
        render();
    }

    /**
     * A null info is ignored. Otherwise the info becomes the cached roomInfo that the score, time
     * and end handlers read and modify.
     */
    public void receivePKStartMsg(PKRoomInfo info) {
        if (info == null) {
            return;
        }
        roomInfo = info;
        if (roomId == null) {
            roomId = info.getSelf_room_id();
        }
        state = STATE_ONGOING;
        expanded = true;
        DFImage.getInstance().displayCircleImg(ivLeftAvatar, info.getSelf_room_thumb());
        DFImage.getInstance().displayCircleImg(ivRightAvatar, info.getOpposite_room_thumb());
        tvLeftNickName.setText(info.getSelf_room_name());
        tvRightNickName.setText(info.getOpposite_room_name());
        showScores();
        // The start message fills both sides at once, while later score messages refresh only one
        // side each.
        showTeams(info.leftRankList, info.rightRankList);
        // Status 3 is treated as finished: no countdown starts, so timeUp and endConsumer are not
        // triggered from here.
        if (info.getStatus() == 3) {
            stopCountDown();
            tvReadyTips.setText("PK已结束");
        } else {
            startCountDown(info.getCount_down());
        }
        render();
    }

    /**
     * Nothing happens until a start message has set roomInfo, so showScores never runs without
     * room data.
     */
    public void receiveUpdateScoreMsg(PKUpdateScoreBean bean) {
        if (roomInfo == null || bean == null) {
            return;
        }
        // The room id picks the side. A self-room update refreshes the left team, an opposite-room
        // update the right; an id matching neither only redraws the bar with the unchanged scores.
        if (bean.getRoom_id() != null && bean.getRoom_id().equals(roomInfo.getSelf_room_id())) {
            roomInfo.setSelf_room_score(bean.getRoom_pk_total_score());
            showTeams(bean.getRankList(), null);
        } else if (bean.getRoom_id() != null && bean.getRoom_id().equals(roomInfo.getOpposite_room_id())) {
            roomInfo.setOpposite_room_score(bean.getRoom_pk_total_score());
            showTeams(null, bean.getRankList());
        }
        showScores();
    }

    /**
     * Messages for another PK are dropped, but a message with no pk_id is accepted. Each accepted
     * message restarts the countdown from the server's value.
     */
    public void receiveUpdateTimeMsg(PKUpdateTimeBean bean) {
        if (roomInfo == null || bean == null
                || (bean.getPk_id() != null && !bean.getPk_id().equals(roomInfo.getPk_id()))) {
            return;
        }
        startCountDown(bean.getCount_down());
    }

    /**
     * A null or empty pkId counts as "the current PK". Only a different non-empty id is ignored.
     */
    public void receivePKEndMsg(String pkId) {
        if (roomInfo == null || (pkId != null && !pkId.isEmpty() && !pkId.equals(roomInfo.getPk_id()))) {
            return;
        }
        // The info is kept in a local because dismiss() clears roomInfo, and the result dialog
        // still needs the final scores and thumbnails.
        PKRoomInfo info = roomInfo;
        dismiss();
        // Showing a fragment dialog on a finishing activity is skipped.
        if (!activity.isFinishing()) {
            PKResultDialog.newInstance(new PKResultDialog.PKResult(info.getSelf_room_score(),
                    info.getOpposite_room_score(), info.getSelf_room_thumb(), info.getOpposite_room_thumb()))
                    .show(activity.getSupportFragmentManager(), "pk_result");
        }
    }

    public void showJoinTeamState(boolean visible) {
        canJoin = visible;
        render();
    }

    /**
     * Stops the timer and returns to STATE_NONE, so render() hides the panel. roomId and expanded
     * keep their values.
     */
    public void dismiss() {
        stopCountDown();
        state = STATE_NONE;
        roomInfo = null;
        canJoin = false;
        rankListOpen = false;
        render();
    }

    /**
     * Safe to reach with the view still attached: it is removed from whatever parent attach() gave
     * it before the bindings are released.
     */
    public void destroyView() {
        dismiss();
        presenter.onDestroy();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        unbinder.unbind();
    }

    void clickOpen() {
        expanded = !expanded;
        render();
    }

    void clickRankListOpen() {
        rankListOpen = !rankListOpen;
        render();
    }

    void clickJoin() {
        if (roomInfo != null) {
            // Only possible after a start message, since the join request needs the PK id.
            presenter.joinTeam(roomInfo.getPk_id(), roomId);
        }
    }

    void clickPersonalData() {
        // Works without an active PK too; the PK id is then passed as null.
        presenter.getPKPersonalData(LoginUtils.getUid(), roomInfo != null ? roomInfo.getPk_id() : null, roomId);
    }

    void clickRankList() {
        PKRankDialog.createPKRankBuilder(activity).setRoomId(roomId).show();
    }

    void clickHelp() {
        new AlertDialog.Builder(activity)
                .setTitle("PK规则")
                .setMessage("1. 房间PK开始后，双方房间内送出的礼物计入本房间PK积分；\n"
                        + "2. 加入战队后，你送出的礼物会计入你的战力；\n"
                        + "3. 倒计时结束时积分高的房间获胜，积分相同为平局。")
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showJoinTeamSuccess(Map<String, List<PKUpdateScoreBean.PKCapacity>> teams) {
        // Join is one-shot: the button is hidden even when the returned map is null.
        canJoin = false;
        if (teams != null && roomInfo != null) {
            // The server map is keyed by room id, so each team is looked up by the self and
            // opposite ids. A missing key gives null, and showTeams leaves that side as it was.
            showTeams(teams.get(roomInfo.getSelf_room_id()), teams.get(roomInfo.getOpposite_room_id()));
        }
        ToastUtils.show("加入战队成功");
        render();
    }

    @Override
    public void showPKPersonalData(PKPersonalData data) {
        if (!activity.isFinishing()) {
            PKPersonalDataDialog.newInstance(data).show(activity.getSupportFragmentManager(), "pk_personal_data");
        }
    }

    @Override
    public void showLoading() {
        // Loading state is forwarded to the host activity only when it implements IBaseView;
        // otherwise these calls do nothing.
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).showLoading();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (activity instanceof IBaseView) {
            ((IBaseView) activity).hideLoading();
        }
    }

    @Override
    public void msgToast(String message) {
        ToastUtils.show(message);
    }

    private void showScores() {
        pkProgressBar.setProgress(roomInfo.getSelf_room_score(), roomInfo.getOpposite_room_score());
    }

    /**
     * A null list leaves that side's adapters untouched. Lists are copied so the adapters never
     * hold the caller's list. The top-4 strip takes the first four entries: 6 members give indices
     * 0 to 3, and 2 members give both.
     */
    private void showTeams(List<PKUpdateScoreBean.PKCapacity> left, List<PKUpdateScoreBean.PKCapacity> right) {
        if (left != null) {
            leftAdapter.setNewData(new ArrayList<>(left));
            leftTop4Adapter.setNewData(new ArrayList<>(left.subList(0, Math.min(4, left.size()))));
        }
        if (right != null) {
            rightAdapter.setNewData(new ArrayList<>(right));
            rightTop4Adapter.setNewData(new ArrayList<>(right.subList(0, Math.min(4, right.size()))));
        }
    }

    /**
     * The old timer is always stopped first, so at most one subscription runs. Negative input is
     * clamped to 0, and 0 ends the PK at once without subscribing.
     */
    private void startCountDown(int seconds) {
        stopCountDown();
        countDown = Math.max(0, seconds);
        showCountDown();
        if (countDown == 0) {
            timeUp();
            return;
        }
        // The first tick comes one second after the start and runs on the main thread, because it
        // updates a TextView. For example, 3 seconds shows 00:03, 00:02, 00:01, then 00:00 and
        // calls timeUp.
        countDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    countDown--;
                    showCountDown();
                    if (countDown <= 0) {
                        stopCountDown();
                        timeUp();
                    }
                });
    }

    private void stopCountDown() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    private void showCountDown() {
        // Minutes and seconds come from integer division and remainder: 125 seconds shows 02:05.
        tvReadyTips.setText(String.format(Locale.US, "PK倒计时 %02d:%02d", countDown / 60, countDown % 60));
    }

    /**
     * Reports the end with the PK id. It returns early if roomInfo was cleared meanwhile. An
     * exception thrown by the consumer is printed rather than passed up into the timer.
     */
    private void timeUp() {
        if (roomInfo == null) {
            return;
        }
        try {
            endConsumer.accept(roomInfo.getPk_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void render() {
        if (state == STATE_NONE) {
            rootView.setVisibility(View.GONE);
            return;
        }
        // The panel is attached on its first visible render and stays in the content view
        // afterwards; only its visibility changes.
        attach();
        rootView.setVisibility(View.VISIBLE);
        boolean ongoing = state == STATE_ONGOING;
        groupAll.setVisibility(expanded ? View.VISIBLE : View.GONE);
        tvMatchTips.setVisibility(expanded && !ongoing ? View.VISIBLE : View.GONE);
        groupOngoing.setVisibility(expanded && ongoing ? View.VISIBLE : View.GONE);
        // The top-four strip and the full rank list swap places: rankListOpen picks one of them.
        groupRankTop4.setVisibility(expanded && ongoing && !rankListOpen ? View.VISIBLE : View.GONE);
        groupRankList.setVisibility(expanded && ongoing && rankListOpen ? View.VISIBLE : View.GONE);
        // When expanded but not joinable, the button is INVISIBLE rather than GONE, so it keeps
        // its space and the layout does not shift.
        btJoin.setVisibility(!expanded ? View.GONE : ongoing && canJoin ? View.VISIBLE : View.INVISIBLE);
        // The toggle arrow is turned upside down while the full rank list is open.
        ibRankListOpen.setRotation(rankListOpen ? 180 : 0);
        btOpen.setText(expanded ? "收起" : "PK");
        rootView.setBackground(expanded ? panelBg : null);
        rootView.requestLayout();
    }

    private void attach() {
        // A parent means the panel is already attached, so it is not added twice.
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        int margin = SizeUtils.dp2px(8);
        // Full width with 8dp side margins, pinned to the top 80dp down in the content frame.
        params.setMargins(margin, SizeUtils.dp2px(80), margin, 0);
        content.addView(rootView, params);
    }

    /**
     * One adapter class serves both strips. Compact mode, used for the top-four rows, hides the
     * rank number and the info block.
     */
    private static class TeamAdapter extends BaseQuickAdapter<PKUpdateScoreBean.PKCapacity, BaseViewHolder> {
        private final boolean compact;

        TeamAdapter(boolean compact) {
            super(R.layout.item_pk_team_member, new ArrayList<>());
            this.compact = compact;
        }

        @Override
        protected void convert(BaseViewHolder helper, PKUpdateScoreBean.PKCapacity item) {
            helper.setGone(R.id.tv_rank, !compact);
            helper.setGone(R.id.ll_info, !compact);
            // The rank is the row position plus one, so it follows the order of the list given by
            // the server.
            helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
            helper.setText(R.id.tv_nickname, item.getNickname());
            helper.setText(R.id.tv_pk_capacity, "战力 " + PKProgressBar.long2Str(item.getFight_val()));
            DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        }
    }
}
