/*
 * Adds a second dispatch stage for room-level socket events. otherMessage, which BaseHandler calls
 * with the raw string for messages it does not finish itself, parses the message again and
 * switches on "action". It then feeds new abstract callbacks: room join and exit, boss seats and
 * their queue, red packets, rich lists, couple selection, scores, team fights and mic countdowns.
 * Like the base class it keeps no fields, often calls several callbacks in a fixed order, and ends
 * mic changes with the inherited updateUserCloseMic. Actions that match no case have no effect,
 * because the switch has no default branch.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.BestBean;
import com.callenix.peiwan.mvp.chatroom.bean.CapBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightResult;
import com.callenix.peiwan.mvp.chatroom.bean.FightScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightStartSuccess;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
import com.callenix.peiwan.socket.requestbean.CheckRoomBean;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete subclasses implement both this class's callbacks and the ones declared in BaseHandler.
 */
public abstract class BaseRoomHandler extends BaseHandler {

    @Override
    protected void otherMessage(String message) {
        LogUtils.iTag("BaseRoomHandler", "收到消息：" + message);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jObject.optString("action");
        switch (str){
            case "check_the_room":
                checkTheRoomData(new CheckRoomBean(jObject.optJSONObject("data")));
                break;
            case "join_room_succeed":
                joinRoomSuccess(new RoomBean(jObject.optString("data")));
                break;
            // Password errors and generic room errors pass fixed message texts to joinRoomFail,
            // whereas join_room_fail forwards the server's "data" text.
            case "room_password_error":
                joinRoomFail("房间密码错误");
                break;
            case "room_error":
                joinRoomFail("房间错误");
                break;
            case "join_room_fail":
                joinRoomFail(jObject.optString("data"));
                break;
            case "no_entry":
                noEntry(jObject.optJSONObject("data").optString("message"));
                break;
            case "quit_room_succeed":
                quitRoomSelf(jObject.optJSONObject("data").optString("room_id"));
                break;
            case "quit_message_warn":
                quitRoomWarn(jObject.optJSONObject("data").optString("message"));
                break;
            case "laoban_down_mic":
                // The boss uid is reported first, then the muted list from the same message.
                laoBanDownMic(jObject.optJSONObject("data").optString("uid"));
                updateUserCloseMic(jObject);
                break;
                //点单队列更新
            case "update_diandan_queue":
                // The queue list keeps the server's array order.
                JSONArray dMember = jObject.optJSONObject("data").optJSONArray("diandan_member");
                List<String> diandan = new ArrayList<>();
                for (int i = 0; i < dMember.length(); i++) {
                    diandan.add(dMember.optString(i));
                }
                updateDianDanQueue(diandan);
                break;
                //老板上麦
            case "admin_user_mic":
                // Runs in this order: the queue list, then the uid from "lb_uid" moving up, then
                // the muted list.
                JSONArray dMBoss = jObject.optJSONObject("data").optJSONArray("diandan_member");
                List<String> diandanB = new ArrayList<>();
                for (int i = 0; i < dMBoss.length(); i++) {
                    diandanB.add(dMBoss.optString(i));
                }
                updateDianDanQueue(diandanB);
                laoBanUpMic(jObject.optJSONObject("data").optString("lb_uid"));
                updateUserCloseMic(jObject);
                break;
            case "up_rich_list":
                // Gson maps the "data" text onto RichUpBean; up events and down events share the
                // bean type.
                richUp(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case "down_rich_list":
                richDown(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case "receive_red_packet":
                // Each red packet event calls its callback first and logs afterwards.
                receiveRedPacket(new RedPacketReceiveBean(jObject.optJSONObject("data")));
                LogUtils.iTag("娱乐大厅", "有人领取红包");
                break;
            case "send_red_packet":
                sendRedPacket(new RedPacketMessageBean(jObject.optJSONObject("data")));
                LogUtils.iTag("娱乐大厅", "有人发送红包");
                break;
            case "red_packet_gone":
                redPacketGone(new RedPacketGoneBean(jObject.optJSONObject("data")));
                LogUtils.iTag("娱乐大厅", "红包被抢完");
                break;
            case "red_packet_warn":
                redPacketWarn(new RedPacketMessageBean(jObject.optJSONObject("data")));
                LogUtils.iTag("娱乐大厅", "红包未抢完提醒");
                break;
                //cp消息相关
            case "show_love_success":
                stepChange(jObject.optJSONObject("data").optInt("step"));
                break;
                //是否被选中
            case "love_select_status":
                // Each key of "love_status" maps to its integer value, and a non-numeric value
                // becomes 0 through optInt. A missing object yields an empty map, which is still
                // delivered.
                JSONObject love_status = jObject.optJSONObject("data").optJSONObject("love_status");
                Map<String, Integer> cp = new HashMap<>();
                if (love_status != null){
                    Iterator<String> keys = love_status.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        cp.put(key, love_status.optInt(key));
                    }
                }
                updateChooseStatus(cp);
                break;
                //cp真正匹配成功
            case "love_public_select_status":
                JSONObject public_status = jObject.optJSONObject("data").optJSONObject("public_status");
                Map<String, String> cpUpdate = new HashMap<>();
                if (public_status != null){
                    Iterator<String> keys = public_status.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        cpUpdate.put(key, public_status.optString(key));
                    }
                }
                // Seat locations arrive one-based and are shifted to zero-based before publicLove.
                // For example, locations 3 and 5 are passed as 2 and 4. A missing field reads as 0
                // and becomes -1.
                int opLoca = jObject.optJSONObject("data").optInt("op_uid_location");
                int toLoca = jObject.optJSONObject("data").optInt("to_uid_location");
                publicLove(opLoca - 1, toLoca -1, cpUpdate);
                break;
                //cp更新情况
            case "public_love_status":
                // Public status is delivered before choose status; both come from the same
                // message.
                JSONObject public_status1 = jObject.optJSONObject("data").optJSONObject("public_status");
                Map<String, String> cpUpdate1 = new HashMap<>();
                if (public_status1 != null){
                    Iterator<String> keys = public_status1.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        cpUpdate1.put(key, public_status1.optString(key));
                    }
                }
                updatePublicStatus(cpUpdate1);
                JSONObject love_status1 = jObject.optJSONObject("data").optJSONObject("love_status");
                Map<String, Integer> cp1 = new HashMap<>();
                if (love_status1 != null){
                    Iterator<String> keys = love_status1.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        cp1.put(key, love_status1.optInt(key));
                    }
                }
                updateChooseStatus(cp1);
                break;
            case "reset_room_score":
                // Scores are keyed by each entry's "uid". If two entries share a uid, the later
                // one replaces the earlier in the HashMap. The score, cap and best updates are
                // each optional and run in that order.
                if (jObject.optJSONObject("data").has("user_score")) {
                    JSONArray arrayScore = jObject.optJSONObject("data").optJSONArray("user_score");
                    Map<String, UserScoreBean> mapScore = new HashMap<>();
                    for(int i=0; i<arrayScore.length(); i++){
                        mapScore.put(arrayScore.optJSONObject(i).optString("uid"), new UserScoreBean(arrayScore.optJSONObject(i)));
                    }
                    resetMeiliValue(mapScore);
                }
                // A cap update needs the key to be present and to hold an object.
                if (jObject.optJSONObject("data").has("cap") && jObject.optJSONObject("data").optJSONObject("cap") != null){
                    JSONObject capObject = jObject.optJSONObject("data").optJSONObject("cap");
                    CapBean capBean = new CapBean(capObject);
                    resetCap(capBean);
                }
                JSONObject best = jObject.optJSONObject("data").optJSONObject("best");
                if (best != null){
                    BestBean bestBean = new BestBean(best);
                    bestUpdate(bestBean);
                }
                break;
            case "switch_room":
                // The new room's "room_id" and "type" are both read as strings into one
                // SwitchRoomBean.
                switchSuccess(new SwitchRoomBean(jObject.optJSONObject("data").optString("room_id"), jObject.optJSONObject("data").optString("type")));
                break;
                //组队房进入pk
            case "team_fight_success":
                fightStart(new FightStartSuccess(jObject.optJSONObject("data")));
                break;
            case "count_down":
                // The integer "count_down" field reads as 0 when absent.
                delaySuccess(jObject.optJSONObject("data").optInt("count_down"));
                break;
                //pk结束
            case "end_team_fight":
                fightEnd(new FightResult(jObject.optJSONObject("data")));
                break;
                //实时排麦
            case "update_audition_queue":
                // BaseHandler sends this action here when it finds no "audition_member" array.
                // This variant reads the red and blue arrays and reports both queues in one call.
                JSONArray auditionMember = jObject.optJSONObject("data").optJSONArray("red_audition_member");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < auditionMember.length(); i++) {
                    list.add(auditionMember.optString(i));
                }
                JSONArray bMember = jObject.optJSONObject("data").optJSONArray("blues_audition_member");
                List<String> list2 = new ArrayList<>();
                for (int i = 0; i < bMember.length(); i++) {
                    list2.add(bMember.optString(i));
                }
                fightQueueUpdate(list, list2);
                break;
            case "team_reset_room_score":
                // The score reset comes first, then the optional best update, the same pairing as
                // in reset_room_score.
                fightScoreReset(new FightScoreBean(jObject.optJSONObject("data")));
                JSONObject bestReset = jObject.optJSONObject("data").optJSONObject("best");
                if (bestReset != null){
                    BestBean bestBean = new BestBean(bestReset);
                    bestUpdate(bestBean);
                }
                break;
                //上麦后倒计时
            case "mic_countdown":
                // Every key in "data" is passed with its integer value as a separate
                // recieveCountDown call, in the order the JSON object yields its keys. A
                // non-numeric value reads as 0.
                JSONObject object = jObject.optJSONObject("data");
                if (object != null){
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        int last = object.optInt(key);
                        recieveCountDown(key, last);
                    }
                }
                break;
            // Unknown child actions from BaseHandler end here. The value read below is discarded,
            // so those messages stop without any callback.
            case "user_defined":
                // no child action is handled here
                jObject.optJSONObject("data").optString("child_action");
                break;
                //服务器关闭房间
            case "accept_close_room":
                serverClose();
                break;
        }
    }

    protected abstract void noEntry(String string);
    protected abstract void serverClose();
    protected abstract void laoBanUpMic(String uid);
    //老板上麦下麦
    protected abstract void laoBanDownMic(String uid);
    protected abstract void checkTheRoomData(CheckRoomBean roomData);
    protected abstract void joinRoomFail(String string);
    protected abstract void updateDianDanQueue(List<String> laoBanMic);
    protected abstract void joinRoomSuccess(RoomBean roomBean);
    public abstract void updatePublicStatus(Map<String, String> map);
    protected abstract void quitRoomSelf(String roomId);
    protected abstract void quitRoomWarn(String message);
    protected abstract void richUp(RichUpBean richUpBean);
    protected abstract void richDown(RichUpBean richUpBean);
    protected abstract void receiveRedPacket(RedPacketReceiveBean redPacket);
    protected abstract void sendRedPacket(RedPacketMessageBean redPacketMessageBean);
    protected abstract void redPacketGone(RedPacketGoneBean redPacketGoneBean);
    protected abstract void redPacketWarn(RedPacketMessageBean redPacketMessageBean);
    /**
     * Redeclared abstract so that subclasses of this class must implement the gift callback, which
     * onMessage reaches through the "gift" child action.
     */
    @Override
    protected abstract void sendGiftCall(GiftCallBackBean message);
    public abstract void stepChange(int step);
    public abstract void updateChooseStatus(Map<String, Integer> cpChooseStatus);
    /**
     * When called from otherMessage, both locations are already zero-based.
     */
    public abstract void publicLove(int opLocation, int toLocation, Map<String, String> cpChooseStatus);
    public abstract void resetCap(CapBean capBean);
    public abstract void switchSuccess(SwitchRoomBean switchRoomBean);
    public abstract void fightStart(FightStartSuccess fightStartSuccess);
    public abstract void delaySuccess(int time);
    public abstract void fightEnd(FightResult fightResult);
    public abstract void fightScoreReset(FightScoreBean fightScoreBean);
    public abstract void bestUpdate(BestBean bestBean);
    /**
     * Keys are the uids from "user_score"; each value is built from the same array entry.
     */
    public abstract void resetMeiliValue(Map<String, UserScoreBean> userScoreMap);
    /**
     * Called once for each key of a mic_countdown message, with that key and its integer value.
     */
    protected abstract void recieveCountDown(String uid, int lastTime);
    public abstract void turntableResult(TurntableResult turntableResult);

}
