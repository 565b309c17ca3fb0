/*
 * Keeps a horizontal strip of the room's top three members in step with people joining and
 * leaving. The constructor sets up the RecyclerView with a RoomNobleRankAdapter bound to the
 * RoomBean. memberJoinRoom and memberQuitRoom edit bean.topThree in place. That list holds uids,
 * and their pn_score values are looked up through bean.member_list. Each method re-sorts the list
 * from highest to lowest score and hands the bean back to the adapter with setNewRoomData. Tapping
 * an entry opens RoomUserDetailDialogActivity for that uid, unless the uid is the logged-in
 * user's.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.chatroom.adapter.RoomNobleRankAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.ui.RoomUserDetailDialogActivity;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public class RoomRankManager {
    private Context mContext;
    private RecyclerView recyclerView;
    private RoomNobleRankAdapter rankAdapter;
    /**
     * Latest room snapshot. Both update methods replace it, and the click handler reads this field
     * rather than a copy, so the detail screen gets the newest bean.
     */
    private RoomBean bean;

    public RoomRankManager(Context mContext, RecyclerView recyclerView, RoomBean bean) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.bean = bean;
        // Runs at construction so rankAdapter exists before any join or quit call dereferences it.
        initRecycleview();
    }

    private void initRecycleview() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        rankAdapter = new RoomNobleRankAdapter(bean);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter items are uid strings, so a direct comparison with the logged-in uid
                // blocks opening your own profile.
                if (rankAdapter.getItem(position).equals(LoginUtils.getUid())) {
                    ToastUtils.show("不能查看自己哦~");
                    return;
                }
                Intent intent = new Intent(mContext, RoomUserDetailDialogActivity.class);
                intent.putExtra("uid", rankAdapter.getItem(position));
                intent.putExtra("roomBean", bean);
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(rankAdapter);
    }

    /**
     * A null member is ignored. Otherwise the passed bean becomes the stored one and its topThree
     * is changed in place.
     */
    public void memberJoinRoom(RoomBean bean, MemberInfo memberInfo) {
        if (memberInfo == null) return;
        this.bean = bean;
        // An empty or missing list simply becomes a list holding the newcomer, with no sorting
        // needed.
        if (bean.topThree == null || bean.topThree.size() == 0) {
            bean.topThree = new ArrayList<>();
            bean.topThree.add(memberInfo.uid);
        } else {
            if (bean.topThree.size() < 3) {
                // Duplicates are skipped, so a member who rejoins is not listed twice.
                if (!bean.topThree.contains(memberInfo.uid)) {
                    bean.topThree.add(memberInfo.uid);
                }
            } else {
                if (!bean.topThree.contains(memberInfo.uid)) {
                    // After earlier sorts, index 2 holds the lowest score of the three. Example:
                    // scores 90, 50, 20 and a newcomer with 30 means 20 is dropped and the re-sort
                    // gives 90, 50, 30.
                    MemberInfo thirdMember = bean.member_list.get(bean.topThree.get(2));
                    // If the third uid has no entry in member_list, the method returns without
                    // refreshing the adapter.
                    if (thirdMember == null) return;
                    if (thirdMember.pn_score < memberInfo.pn_score) {
                        bean.topThree.remove(2);
                        bean.topThree.add(memberInfo.uid);
                    }
                }
            }
            //按pn_score的最终得分重排
            Collections.sort(bean.topThree, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    int diff = 0;
                    try {
                        MemberInfo rhsMember = bean.member_list.get(rhs);
                        MemberInfo lhsMember = bean.member_list.get(lhs);
                        diff = rhsMember.pn_score - lhsMember.pn_score;
                    } catch (Exception e) {
                    }
                    return diff;
                }
            });
        }
        rankAdapter.setNewRoomData(bean);
    }

    /**
     * Only re-ranks when the leaving uid is in topThree; otherwise nothing changes and the adapter
     * is not refreshed.
     */
    public void memberQuitRoom(RoomBean bean, String uid) {
        this.bean = bean;
        if (bean.topThree == null || bean.topThree.size() == 0) {
            return;
        } else {
            if (bean.topThree.contains(uid)) {//移除退出房间的用户
                // topThree holds Strings, so this is remove(Object), which removes by value and
                // not by index.
                bean.topThree.remove(uid);
            } else {
                return;
            }
            //从房内剩余用户中选择一个最高得分添加至列表
            String topMemberUid_temp = "";
            Set<Map.Entry<String, MemberInfo>> set = bean.member_list.entrySet();
            for (Map.Entry<String, MemberInfo> me : set) {
                String memberUid_temp = me.getKey();
                MemberInfo memberInfo_temp = me.getValue();

                // Members already ranked are skipped, so only an outsider can fill the freed slot.
                if (bean.topThree.contains(memberUid_temp)) continue;  //去掉已经在列表里面的用户
                if (topMemberUid_temp.equals("")) {   //记录遍历拿到的第一个用户
                    topMemberUid_temp = memberInfo_temp.uid;
                } else {
                    MemberInfo topMemberInfo_temp = bean.member_list.get(topMemberUid_temp);
                    // Only a strictly higher score replaces the candidate, so on a tie the member
                    // met first in iteration order wins.
                    if (topMemberInfo_temp.pn_score < memberInfo_temp.pn_score) {
                        topMemberUid_temp = memberUid_temp;
                    }
                }
            }
            // If every remaining member is already ranked, no one is added and the list stays
            // shorter than three.
            if (!topMemberUid_temp.equals("")) {
                bean.topThree.add(topMemberUid_temp);
            }

            //按pn_score的最终得分重排
            Collections.sort(bean.topThree, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    int diff = 0;
                    try {
                        MemberInfo rhsMember = bean.member_list.get(rhs);
                        MemberInfo lhsMember = bean.member_list.get(lhs);
                        diff = rhsMember.pn_score - lhsMember.pn_score;
                    } catch (Exception e) {
                    }
                    return diff;
                }
            });
            rankAdapter.setNewRoomData(bean);
        }
    }
}
