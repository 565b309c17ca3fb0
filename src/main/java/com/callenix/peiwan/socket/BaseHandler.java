/*
 * Dispatches chat-room socket messages. onMessage parses each text frame as JSON, switches on its
 * "action" field, turns the "data" payload into beans, lists or maps, and calls one of the
 * abstract callbacks that a subclass implements. Several actions call more than one callback in a
 * fixed order, and most mic changes end with updateUserCloseMic so the muted-member list is
 * refreshed after the seat change. Three kinds of message are passed unchanged as the raw string
 * to otherMessage, where a subclass can dispatch again: unknown actions, an
 * "update_audition_queue" without "audition_member", and unknown "user_defined" child actions. The
 * class keeps no fields.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.AvatarGiftInfo;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKRoomInfo;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.PKUpdateTimeBean;
import com.callenix.peiwan.mvp.chatroom.bean.PlaneShowBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.mvp.chatroom.bean.TreasureBoxBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserUpGradeBean;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;
import com.callenix.peiwan.mvp.chatroom.gift.breakegg.BreakEggPresenter;
import com.callenix.peiwan.socket.requestbean.TreasureBoxResult;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement the callbacks; this class only decides which of them run, in what order and
 * with what values.
 */
public abstract class BaseHandler {
    /**
     * Entry point for one raw message. A frame that is not valid JSON is logged with its stack
     * trace and dropped without any callback. A missing "action" field reads as an empty string
     * through optString, so it reaches the default branch and goes to otherMessage.
     */
    protected void onMessage(String message) {
        LogUtils.iTag("聊天室基础Handler", "收到消息：" + message);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String str = jObject.optString("action");
        switch (str){
            // An "ok" acknowledgement needs no callback and is consumed here, so it never reaches
            // otherMessage.
            case "ok":

                break;
            case "reconnect":
                onReconnectSuccess(jObject.optJSONObject("data").optString("room_id"));
                break;
            case "guest_join_room":
                JSONObject guestJoin = jObject.optJSONObject("data").optJSONObject("member_info");
                guestJoinRoom(new MemberInfo(guestJoin));
                break;
            case "guest_quit_room":
                guestQuitRoom(jObject.optJSONObject("data").optString("uid"));
                break;
            // When the host takes the mic, the uid comes under "userid"; when the host leaves, it
            // comes under "uid". In both cases the muted list is then refreshed from the same
            // message's "close_mic_member".
            case "emcee_mic":
                hostUp(jObject.optJSONObject("data").optString("userid"));
                updateUserCloseMic(jObject);
                break;
            case "emcee_down_mic":
                hostDown(jObject.optJSONObject("data").optString("uid"));
                updateUserCloseMic(jObject);
                break;
            // Seat keys "1" to "8" are copied from "pw_mic_member", and a missing seat becomes an
            // empty string through optString. If the object itself is absent, the map stays empty
            // but is still passed on. The calls run in this order: the leaving uid, then the seat
            // map, then the muted list.
            case "pw_down_mic":
                Map<String, String> map = new HashMap<>();
                JSONObject micJson = jObject.optJSONObject("data").optJSONObject("pw_mic_member");
                if (micJson != null){
                    map.put("1", micJson.optString("1"));
                    map.put("2", micJson.optString("2"));
                    map.put("3", micJson.optString("3"));
                    map.put("4", micJson.optString("4"));
                    map.put("5", micJson.optString("5"));
                    map.put("6", micJson.optString("6"));
                    map.put("7", micJson.optString("7"));
                    map.put("8", micJson.optString("8"));
                }
                pwDownMic(jObject.optJSONObject("data").optString("uid"));
                pwQueueUpdate(map);
                updateUserCloseMic(jObject);
                break;
            // With "audition_member" present, the list is delivered first and then the acting
            // "uid". Without it, the whole message goes to otherMessage, where a subclass may read
            // team arrays instead.
            case "update_audition_queue":
                JSONArray auditionMember = jObject.optJSONObject("data").optJSONArray("audition_member");
                if (auditionMember != null){
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < auditionMember.length(); i++) {
                        list.add(auditionMember.optString(i));
                    }
                    updateShiYinQueue(list);
                    shiyinUid(jObject.optJSONObject("data").optString("uid"));
                }else {
                    otherMessage(message);
                }
                break;
            // Runs up to five updates in order: the audition list if present; the red and blue
            // team queues; the eight-seat map only when "pw_mic_member" is an object; the muted
            // list; and finally pwUpMic when "pw_uid" exists. Unlike pw_down_mic, no seat update
            // is sent here when the seat object is missing.
            case "admin_pw_mic":
                JSONArray array = jObject.optJSONObject("data").optJSONArray("audition_member");
                if (array != null){
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                    updateShiYinQueue(list);
                }
                // The two team queues are reported together, so a message that carries only one
                // side produces no fightQueueUpdate call.
                if (jObject.optJSONObject("data").has("red_audition_member") && jObject.optJSONObject("data").has("blues_audition_member")){
                    JSONArray redAuditionMember = jObject.optJSONObject("data").optJSONArray("red_audition_member");
                    List<String> redList = new ArrayList<>();
                    for (int i = 0; i < redAuditionMember.length(); i++) {
                        redList.add(redAuditionMember.optString(i));
                    }
                    JSONArray blueAuditionMember = jObject.optJSONObject("data").optJSONArray("blues_audition_member");
                    List<String> blueList = new ArrayList<>();
                    for (int i = 0; i < blueAuditionMember.length(); i++) {
                        blueList.add(blueAuditionMember.optString(i));
                    }
                    fightQueueUpdate(redList, blueList);
                }
                Map<String, String> micMap = new HashMap<>();
                JSONObject pjson = jObject.optJSONObject("data").optJSONObject("pw_mic_member");
                if (pjson != null){
                    micMap.put("1", pjson.optString("1"));
                    micMap.put("2", pjson.optString("2"));
                    micMap.put("3", pjson.optString("3"));
                    micMap.put("4", pjson.optString("4"));
                    micMap.put("5", pjson.optString("5"));
                    micMap.put("6", pjson.optString("6"));
                    micMap.put("7", pjson.optString("7"));
                    micMap.put("8", pjson.optString("8"));
                    pwQueueUpdate(micMap);
                }
                updateUserCloseMic(jObject);
                if (jObject.optJSONObject("data").has("pw_uid")){
                    pwUpMic(jObject.optJSONObject("data").optString("pw_uid"));
                }
                break;
            // Custom events nest a second switch on "child_action". A missing field reads as an
            // empty string and falls to the inner default, which forwards the raw message to
            // otherMessage.
            case "user_defined":
                String child_action = jObject.optJSONObject("data").optString("child_action");
                if (child_action == null)
                    return;
                switch (child_action){
                    case "change_room_info":
                        // The whole "data" object is passed on as JSON text, and the callback does
                        // the parsing.
                        notifyRoomInfo(jObject.optString("data"));
                        break;
                    case "gift":
                        sendGiftCall(new GiftCallBackBean(jObject.optJSONObject("data")));
                        break;
                    case "hotScore":
                        hotScore(jObject.optJSONObject("data").optString("hotScore"));
                        break;
                    case "golden_egg":
                        receiveBreakEggResult(new TurntableResult(jObject.optJSONObject("data")));
                        break;
                    case "treasure_box"://宝箱
                        recieveMsgBox(new TreasureBoxResult(jObject.optJSONObject("data")));
                        break;
                    default:
                        otherMessage(message);
                }
                break;
            case "plane_show":
                // PlaneShowBean.parse receives the "data" value as text rather than as a
                // JSONObject.
                planeShow(PlaneShowBean.parse(jObject.optString("data")));
                break;
            case "accept_goldegg_push":
                receiveBreakEggPlane(new BreakEggPresenter.Prize(jObject.optJSONObject("data")));
                break;
            case "kick_room":
                kickRoomSelf();
                break;
            case "chat":
                receiveRoomChat(new RoomChatBean(jObject.optJSONObject("data")));
                break;
            case "refresh_room":
                refreshSuccess(new RoomBean(jObject.optString("data")));
                break;
            case "update_close_mic_user":
                updateUserCloseMic(jObject);
                break;
            case "disable_mic_location":
                // Disable and enable both read the seat list from "close_mic_location", in the
                // server's array order; only the callback differs.
                JSONArray cLocation = jObject.optJSONObject("data").optJSONArray("close_mic_location");
                List<String> disableList = new ArrayList<>();
                for (int i = 0; i < cLocation.length(); i++) {
                    disableList.add(cLocation.optString(i));
                }
                disableMicLocation(disableList);
                break;
            case "enable_mic_location":
                JSONArray cLocationE = jObject.optJSONObject("data").optJSONArray("close_mic_location");
                List<String> enableList = new ArrayList<>();
                for (int i = 0; i < cLocationE.length(); i++) {
                    enableList.add(cLocationE.optString(i));
                }
                enableMicLocation(enableList);
                break;
            case "please_civilized_language":
                pleaseCivilized(jObject.optString("data"));
                break;
            case "mic_operate_fail":
                micOperateFail(jObject.optJSONObject("data").optString("message"));
                break;
            case "user_upgrade":
                userUpGrade(new UserUpGradeBean(jObject.optJSONObject("data")));
                break;
            case "accept_room_cover_avatar":
                avatarGiftUpdate(new AvatarGiftInfo(jObject.optJSONObject("data")));
                break;
            case "accept_room_pk_matching":
                pkMatching();
                break;
            case "accept_match_room_pk":
                pkStart(new PKRoomInfo(jObject.optJSONObject("data")));
                break;
            case "accept_update_room_pk_score":
            // Score updates and room-user updates share one bean type and one callback. Gson maps
            // the data object's JSON text onto PKUpdateScoreBean.
            case "accept_update_pk_room_user":
                pkUpdateScore(new Gson().fromJson(jObject.optJSONObject("data").toString(), PKUpdateScoreBean.class));
                break;
            case "accept_update_room_pk_time":
                // Gson maps the data object's JSON text onto PKUpdateTimeBean.
                pkUpdateTime(new Gson().fromJson(jObject.optJSONObject("data").toString(), PKUpdateTimeBean.class));
                break;
            case "accept_end_room_pk":
                pkEnd(jObject.optJSONObject("data").optString("pk_id"));
                break;
            case "accept_end_room_pk_matching":
                endPKMatching();
                break;
            case "accept_treasure_box":
                recieveBox(new TreasureBoxBean(jObject.optJSONObject("data")));
                break;
            case "accept_room_push_gift":
                // After parsing, the type field is overwritten with 4. Whatever the server sent in
                // that field is replaced before receiveAppointedGiftPlane sees the bean.
                AppointedGiftPlane giftPlane = new Gson().fromJson(jObject.optJSONObject("data").toString(), AppointedGiftPlane.class);
                giftPlane.type = 4;
                receiveAppointedGiftPlane(giftPlane);
                break;
            case "all_user_down_mic":
                allUserDownMic();
                break;
            case "accept_service_notice":
                serviceNotice(jObject.optJSONObject("data").optString("message"));
                break;
            case "accept_close_action":
                // The callback receives the "value" field of the payload.
                closeAction(jObject.optJSONObject("data").optString("value"));
                break;
            default:
                // Covers every action not listed above, including the empty action, by handing the
                // untouched string to otherMessage.
                otherMessage(message);
                break;
        }
    }

    /**
     * Shared by several actions in both handlers. It reads "close_mic_member" from the message's
     * data and passes its entries as strings, in array order, to updateCloseMicUser. An empty
     * array gives an empty list.
     */
    protected void updateUserCloseMic(JSONObject jObject) {
        List<String> list = new ArrayList<>();
        JSONArray cUsers = jObject.optJSONObject("data").optJSONArray("close_mic_member");
        for (int i = 0; i < cUsers.length(); i++) {
            list.add(cUsers.optString(i));
        }
        updateCloseMicUser(list);
    }


    protected abstract void updateShiYinQueue(List<String> mic_user);

    protected abstract void shiyinUid(String uid);

    protected abstract void fightQueueUpdate(List<String> redList, List<String> blueList);

    protected abstract void allUserDownMic();

    protected abstract void serviceNotice(String message);

    protected abstract void receiveAppointedGiftPlane(AppointedGiftPlane bean);

    /**
     * Receives seat numbers "1" to "8" mapped to the values from "pw_mic_member". The map is empty
     * when pw_down_mic arrived without that object.
     */
    protected abstract void pwQueueUpdate(Map<String, String>  pw_queue);

    /**
     * Receives the "value" field of an accept_close_action message.
     */
    protected abstract void closeAction(String position);

    /**
     * Receives the "data" object of a change_room_info event as JSON text.
     */
    protected abstract void notifyRoomInfo(String json);

    protected abstract void onReconnectSuccess(String roomId);

    protected abstract void guestJoinRoom(MemberInfo memberInfo);

    protected abstract void guestQuitRoom(String uid);

    protected abstract void hostUp(String hostUid);

    protected abstract void hostDown(String hostUid);

    protected abstract void sendGiftCall(GiftCallBackBean message);

    protected abstract void planeShow(PlaneShowBean planeInfo);

    protected abstract void receiveBreakEggResult(TurntableResult turntableResult);

    protected abstract void receiveBreakEggPlane(BreakEggPresenter.Prize prize);

    protected abstract void pwUpMic(String pwUid);

    protected abstract void pwDownMic(String pwUid);

    protected abstract void kickRoomSelf();

    protected abstract void receiveRoomChat(RoomChatBean roomChatBean);

    protected abstract void refreshSuccess(RoomBean roomBean);

    protected abstract void updateCloseMicUser(List<String> closeMicUser);

    protected abstract void disableMicLocation(List<String> cLocation);

    protected abstract void enableMicLocation(List<String> cLocation);

    protected abstract void pleaseCivilized(String text);

    protected abstract void micOperateFail(String text);

    protected abstract void hotScore(String value);

    protected abstract void userUpGrade(UserUpGradeBean bean);

    protected abstract void avatarGiftUpdate(AvatarGiftInfo bean);

    protected abstract void pkMatching(); //匹配中

    protected abstract void pkStart(PKRoomInfo bean); //匹配成功

    protected abstract void pkUpdateScore(PKUpdateScoreBean bean); //pk分数变化

    protected abstract void pkUpdateTime(PKUpdateTimeBean bean); //pk时间变化

    /**
     * The argument is the message's "pk_id" field.
     */
    protected abstract void pkEnd(String uid); //pk结束

    protected abstract void endPKMatching(); //结束匹配

    /**
     * Receives the raw message string for every case that onMessage does not finish itself, so an
     * override has to parse it again.
     */
    protected abstract void otherMessage(String message);

    protected abstract void recieveBox(TreasureBoxBean turntableResult);//宝箱

    protected abstract void recieveMsgBox(TreasureBoxResult turntableResult);
}
