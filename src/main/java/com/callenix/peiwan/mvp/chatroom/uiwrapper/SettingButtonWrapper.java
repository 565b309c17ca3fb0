/*
 * Drives the chat room's "more" button. Tapping it builds a list of action titles from the room
 * data and the user's identity, shows them in an action sheet, and maps the chosen title back to
 * an action. The actions are unfollowing through the presenter, sharing, opening the report or
 * settings screens, leaving the room, and sending a mode switch over the web socket. The list is
 * rebuilt on each tap and kept in titleList so the sheet's index can be resolved by title. A red
 * dot is added to the button once, at construction, when the stored "chat_share" value is
 * non-zero.
 */
package com.callenix.peiwan.mvp.chatroom.uiwrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.chatroom.ChatRoomCloseHelper;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;
import com.callenix.peiwan.mvp.chatroom.ui.RoomSettingActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 更多按钮(分享、关注、举报房间等)
 */
public class SettingButtonWrapper implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private Activity activity;
    private TextView tvMore;
    private QBadgeView tvMoreBadge;//更多按钮提示小红点
    private RoomBean roomBean;
    private ChatRoomBasePresenter presenter;
    /**
     * Titles shown by the most recent sheet; onOtherButtonClick indexes into it, so it must be the
     * same list the sheet was built from.
     */
    private List<String> titleList;


    public SettingButtonWrapper(Activity activity, ChatRoomBasePresenter presenter, RoomBean roomBean) {
        this.activity = activity;
        this.presenter = presenter;
        this.roomBean = roomBean;

        // The activity's layout must already contain tv_more, because initView looks it up and
        // sets its listener at once.
        initView();
    }

    private void initView() {
        tvMore = (TextView) activity.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        newUserShareTips();
    }

    @Override
    public void onClick(View v) {
        showRoomSheet();
    }

    /**
     * 更多下拉选择
     */
    private void showRoomSheet() {

        titleList = createActionSheetList();
        String[] temp = titleList.toArray(new String[titleList.size()]);
        ActionSheet.Builder builder = ActionSheet.createBuilder(activity)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(temp)
                .setListener(this);
        // The same "chat_share" check that adds the red dot also puts a tips view above the
        // sheet's buttons.
        if (isNotSharedUser()) {
            View topView = activity.getLayoutInflater().inflate(R.layout.view_share_gift_tips, null);
            builder.setTopExpend(topView);
        }
        builder.show();
    }

    @Override
    public void onOtherButtonClick(int index) {
        // Titles are matched as strings rather than by position, because the entries and their
        // order depend on room type, follow state and role. For a host in a type "4" room the list
        // is 分享, 切换模式, 举报房间, 退出房间, so index 1 means switching mode. In the default list for a user
        // who does not follow, index 1 is 举报房间.
        int key = -1;
        switch (titleList.get(index)) {
            case "取消关注":
                key = 0;
                break;
            case "分享":
                key = 1;
                break;
            case "举报房间":
                key = 2;
                break;
            case "房间设置":
                key = 3;
                break;
            case "退出房间":
                key = 4;
                break;
            case "切换模式":
                key = 5;
                break;
        }
        // A title with no matching case leaves key at -1, and nothing happens.
        switch (key) {
            case 0:           //取消关注
                unFollow();
                break;
            case 1://分享
                ShareDialog
                        .createShareBuilder(activity)
                        .setShareByRoom(roomBean)
                        .show();
                break;
            case 2:
                //举报房间
                reportRoom();
                break;
            case 3:
                //房间设置
                roomSetting();
                break;
            case 4:
                //退出房间
                ChatRoomCloseHelper.closeChatRoom(activity, "");
                break;
            case 5:
                SwitchingMode();
                break;
        }
    }

    /**
     * 取消关注
     */
    private void unFollow() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("room_id", roomBean.room_id);
        // Reached only from "取消关注", which is listed only when self_collect is 1; collectRoom
        // receives the token and the room id.
        presenter.collectRoom(map);
    }

    /**
     * 举报房间
     */
    private void reportRoom() {
        Intent intent = new Intent();
        intent.setClass(activity, AccusationActivity.class);
        intent.putExtra("type", "room");
        intent.putExtra("room_id", roomBean.room_id);
        activity.startActivity(intent);
    }

    /**
     * 房间设置
     */
    private void roomSetting() {
        Intent intent = new Intent();
        intent.setClass(activity, RoomSettingActivity.class);
        intent.putExtra("roomInfo", roomBean);
        intent.putExtra("roomid", roomBean.room_id);
        activity.startActivity(intent);
    }

    /**
     * 未分享过的用户在更多按钮上显示提示
     */
    private void newUserShareTips() {
        if (isNotSharedUser()) {
            tvMoreBadge = new QBadgeView(activity);
            tvMoreBadge.bindTarget(tvMore)
                    .setBadgePadding(0, true)
                    .setBadgeTextSize(5, true)
                    .setBadgeGravity(Gravity.TOP | Gravity.END);
            // Rooms of type "4" get an extra horizontal offset on the dot.
            if("4".equals(roomBean.roomInfo.room_type)){
                tvMoreBadge.setGravityOffset(2, 0, true);
            }
            // A single-space text gives a small dot rather than a number.
            tvMoreBadge.setBadgeText(" ");
        }
    }

    public boolean isNotSharedUser() {
        // A missing key reads as the default 0, so the dot and the tips show only after a non-zero
        // value has been saved.
        return SharedPreferencesUtils.getInstance(activity).get("chat_share", 0) != 0;
    }

    private void SwitchingMode() {
        final PWDialog dialog = new PWDialog(activity);
        // A showLove.type of "1" offers team battle mode, and any other value offers matchmaking
        // mode; onRight uses the same test to pick the type it requests.
        if(roomBean.showLove.type.equals("1")){
            dialog.setContent("是否切换为团战模式？");
        }else {
            dialog.setContent("是否切换为相亲模式？");
        }
        dialog.setTip("(切换后将清除当前数据)");
        dialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                // Requests "2" when the current type is "1", otherwise "1". For example, current
                // type "1" sends switch_room with "2"; the left button does nothing.
                WebSocketManage.getInstance(activity).send(new BaseSocketRequest("switch_room",new SwitchRoomBean(roomBean.room_id,roomBean.showLove.type.equals("1")?"2":"1")));
            }
        });
        dialog.show();
    }

    /**
     * 隐藏更多按钮提示小红点
     */
    public void hideTVMoreBadge() {
        // Null when the dot was never created because the isNotSharedUser check failed at
        // construction.
        if (tvMoreBadge != null) {
            tvMoreBadge.hide(false);
        }
    }

    private List<String> createActionSheetList() {
        // Rooms of type "4" use a separate menu; all other types get the default one built below.
        if("4".equals(roomBean.roomInfo.room_type)){
            return createMarryActionSheetList();
        }else {
            List<String> list = new ArrayList<>();
            //分享
            list.add("分享");
            //取消关注
            if (roomBean.self_collect == 1) {
                list.add("取消关注");
            }
            //举报房间
            list.add("举报房间");
            //房间设置
            if ("1".equals(LoginUtils.getIdentity()) || roomBean.is_room_manage == 1) {
                list.add("房间设置");
            }
            return list;
        }
    }

    private List<String> createMarryActionSheetList() {

        List<String> list = new ArrayList<>();
        //分享
        list.add("分享");
        //举报房间
        list.add("举报房间");
        //退出房间
        list.add("退出房间");
        //房间设置
        if (LoginUtils.getIdentity().equals("1") || roomBean.is_room_manage == 1) {
            list.add("房间设置");
        }

        // Only when the room's preside id equals the logged-in uid is 切换模式 inserted at index 1,
        // right after 分享, which pushes the later entries down.
        if (roomBean.preside.equals(LoginUtils.getUid())) {
            list.add(1,"切换模式");
        }

        return list;
    }
}
