/*
 * Shows a full-screen popup as soon as it is constructed, unless the activity is finishing. It
 * keeps two local lists that mirror the room's red and blue queue uid lists as MemberInfo entries.
 * Button taps only send socket requests; the lists and buttons change when the owner passes a new
 * RoomBean to notifyData. That call also replaces the bean that putOnSeat reads for seat
 * occupancy. The two lists belong to this class and are shared with the adapters, so they are
 * cleared and refilled in place rather than replaced.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.QueuAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.AdminPwMicBean;
import com.callenix.peiwan.socket.requestbean.BaseRequestBean;
import com.callenix.peiwan.socket.requestbean.RoomIdBean;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup of a team fight room's red and blue waiting queues. Users join a team ("add_audition" with
 * the team) or leave ("cancel_audition"); the host puts a queued member on the first free seat of the
 * team's side (red seats 1-4, blue 5-8) through "admin_pw_mic".
 */
public class MarrayPopuQueue {

    private final Activity activity;
    private final boolean isHost;
    /**
     * Not final because notifyData swaps in each new room state. The click handlers read
     * MarrayPopuQueue.this.bean, so they always use the latest room id and seats.
     */
    private RoomBean bean;
    private PopupWindow pop;
    private final List<MemberInfo> redList = new ArrayList<>();
    private final List<MemberInfo> blueList = new ArrayList<>();
    private QueuAdapter redAdapter;
    private QueuAdapter blueAdapter;
    private TextView tvRedTitle;
    private TextView tvBlueTitle;
    private TextView tvJoinRed;
    private TextView tvJoinBlue;
    private TextView tvCancel;

    public MarrayPopuQueue(Activity activity, RoomBean bean, boolean isHost) {
        this.activity = activity;
        this.bean = bean;
        this.isHost = isHost;
        View view = LayoutInflater.from(activity).inflate(R.layout.popu_marry_queue, null);
        tvRedTitle = view.findViewById(R.id.tv_red_title);
        tvBlueTitle = view.findViewById(R.id.tv_blue_title);
        tvJoinRed = view.findViewById(R.id.tv_join_red);
        tvJoinBlue = view.findViewById(R.id.tv_join_blue);
        tvCancel = view.findViewById(R.id.tv_queue_cancel);
        // Red members are seated from seat 1 and blue members from seat 5. putOnSeat scans four
        // seats from that start, for example 5 to 8 for blue.
        redAdapter = initList((RecyclerView) view.findViewById(R.id.recycle_red), redList, 1);
        blueAdapter = initList((RecyclerView) view.findViewById(R.id.recycle_blue), blueList, 5);
        tvJoinRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("add_audition", new AuditionBean(MarrayPopuQueue.this.bean.room_id, "red"));
            }
        });
        tvJoinBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blue team is sent as "blues", matching the blues_audition_member list that
                // notifyData reads.
                send("add_audition", new AuditionBean(MarrayPopuQueue.this.bean.room_id, "blues"));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("cancel_audition", new RoomIdBean(MarrayPopuQueue.this.bean.room_id));
            }
        });
        // Tapping the full-screen background outside the panel closes the popup.
        view.findViewById(R.id.layout_marry_queue_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setAnimationStyle(R.style.PopAnimationBottom);
        // Fills the queues and sets button visibility before the popup first appears.
        notifyData(bean);
        // Showing a window over a finishing activity would fail, so the popup is then left
        // unshown.
        if (!activity.isFinishing()) {
            pop.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    private QueuAdapter initList(RecyclerView recyclerView, final List<MemberInfo> list, final int firstSeat) {
        QueuAdapter adapter = new QueuAdapter(list, isHost ? 3 : 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter draws. Any child click in a row
                // is taken as a request to seat that member on its team's side.
                putOnSeat(list.get(position), firstSeat);
            }
        });
        return adapter;
    }

    /** Host: seats the member on the first empty seat of its side. */
    private void putOnSeat(MemberInfo member, int firstSeat) {
        // For example, with firstSeat 5 the keys "5", "6", "7" and "8" are checked, in that order.
        for (int seat = firstSeat; seat < firstSeat + 4; seat++) {
            String uid = bean.mic_member.get(String.valueOf(seat));
            // A seat counts as free when it has no uid, an empty uid or "0", and is not listed in
            // close_mic_location. Closed seats are skipped even when empty.
            if ((uid == null || uid.isEmpty() || uid.equals("0")) && !bean.close_mic_location.contains(String.valueOf(seat))) {
                // Only the first free seat is requested. Occupancy is not updated locally, so a
                // second tap before a new bean arrives targets the same seat.
                send("admin_pw_mic", new AdminPwMicBean(bean.room_id, member.uid, String.valueOf(seat)));
                return;
            }
        }
        // Reached when all four seats of the side are taken or closed.
        ToastUtils.show("该队麦位已满");
    }

    private void send(String action, BaseRequestBean data) {
        WebSocketManage.getInstance(activity).send(new BaseSocketRequest(action, data));
    }

    /** Redraws both queues from the room and which buttons the user gets. */
    public void notifyData(RoomBean bean) {
        // Must be assigned before fill, because fill resolves uids through this.bean.member_list.
        this.bean = bean;
        fill(redList, bean.red_audition_member);
        fill(blueList, bean.blues_audition_member);
        redAdapter.notifyDataSetChanged();
        blueAdapter.notifyDataSetChanged();
        // The titles count the resolved members, which can be fewer than the raw uid lists.
        tvRedTitle.setText("红队（" + redList.size() + "）");
        tvBlueTitle.setText("蓝队（" + blueList.size() + "）");
        String uid = LoginUtils.getUid();
        // Queue membership is checked on the raw uid lists, so it does not depend on member_list
        // having an entry for the user.
        boolean queued = bean.red_audition_member.contains(uid) || bean.blues_audition_member.contains(uid);
        boolean onMic = bean.mic_member.containsValue(uid);
        // The join buttons show only for a non-host who is neither queued nor seated. Cancel shows
        // only while queued, so a seated user who is not queued sees neither.
        int joinVisibility = isHost || queued || onMic ? View.GONE : View.VISIBLE;
        tvJoinRed.setVisibility(joinVisibility);
        tvJoinBlue.setVisibility(joinVisibility);
        tvCancel.setVisibility(queued ? View.VISIBLE : View.GONE);
    }

    private void fill(List<MemberInfo> list, List<String> uids) {
        list.clear();
        for (String uid : uids) {
            // Queued uids with no entry in member_list are dropped from the shown list.
            MemberInfo info = bean.member_list.get(uid);
            if (info != null) {
                list.add(info);
            }
        }
    }

    public boolean isPopShowing() {
        return pop != null && pop.isShowing();
    }

    public void dismiss() {
        if (isPopShowing()) {
            pop.dismiss();
        }
    }

    /** Request data of "add_audition" in a team fight room: the team joined ("red" or "blues"). */
    static class AuditionBean extends BaseRequestBean {
        public String room_id;
        public String team;

        AuditionBean(String room_id, String team) {
            this.room_id = room_id;
            this.team = team;
        }
    }
}
