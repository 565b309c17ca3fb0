/*
 * Overrides otherMessage to decode a room's socket messages: it parses the JSON, switches on
 * action and calls the matching handler method for a subclass to implement. Several actions first
 * convert nested JSON: status objects become key-to-int or key-to-string maps, the user_score
 * array becomes a map of UserScoreBean keyed by uid, and the audition arrays become string lists.
 * A user_defined message is switched on child_action into an index, and that index then picks a
 * wheel or turntable callback. A message that fails to parse prints its stack trace and is
 * dropped.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.BestBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPBean;
import com.callenix.peiwan.mvp.chatroom.bean.CPPlaneBean;
import com.callenix.peiwan.mvp.chatroom.bean.CapBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightResult;
import com.callenix.peiwan.mvp.chatroom.bean.FightScoreBean;
import com.callenix.peiwan.mvp.chatroom.bean.FightStartSuccess;
import com.callenix.peiwan.mvp.chatroom.bean.UserScoreBean;
import com.callenix.peiwan.socket.requestbean.SwitchRoomBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相亲娱乐
 */
public abstract class MarryRoomHandler extends BaseHandler implements MarryRoomInterface {

    /**
     * Logs each raw message under its own tag before parsing, so even unparseable messages are
     * recorded.
     */
    @Override
    protected void otherMessage(String response) {
        LogUtils.iTag("相亲交友厅", "收到消息：" + response);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // A missing or unknown action reaches the empty default; most cases expect data to be a
        // JSON object.
        switch (jsonObject.optString("action")) {
            case "show_love_success":
                stepChange(jsonObject.optJSONObject("data").optInt("step"));
                break;
            case "game_start_fail":
                startLoveFail(jsonObject.optJSONObject("data").optString("message"));
                break;

            case "select_beckoning_success":
                // select_type "1" calls chooseLove, and any other value, a missing one included,
                // calls cancelChooseLove; both receive op_uid then to_uid.
                if (jsonObject.optJSONObject("data").optString("select_type").equals("1")) {
                    chooseLove(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("to_uid"));
                } else {
                    cancelChooseLove(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("to_uid"));
                }
                break;
            case "love_select_status":
                JSONObject map = jsonObject.optJSONObject("data").optJSONObject("love_status");
                // Copies every key of love_status with its int value, where optInt gives 0 for
                // values that are not numbers; an absent love_status yields an empty map, and
                // updateChooseStatus is still called with it.
                Map<String, Integer> statuMap = new HashMap<String, Integer>();
                if (map != null) {
                    Iterator iterator = map.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Integer value = map.optInt(key);
                        statuMap.put(key, value);
                    }
                }
                updateChooseStatus(statuMap);
                // Only when op_uid is present: if the local uid equals op_uid or to_uid,
                // selectLoveDown is called with to_uid in both cases, and a user who is both gets
                // two calls.
                if (jsonObject.optJSONObject("data").has("op_uid")) {
                    if (LoginUtils.getUid().equals(jsonObject.optJSONObject("data").optString("op_uid"))) {
                        selectLoveDown(jsonObject.optJSONObject("data").optString("to_uid"));
                    }
                    if (LoginUtils.getUid().equals(jsonObject.optJSONObject("data").optString("to_uid"))) {
                        selectLoveDown(jsonObject.optJSONObject("data").optString("to_uid"));
                    }
                }
                break;
            case "love_public_select_status":
                JSONObject mapPublic = jsonObject.optJSONObject("data").optJSONObject("public_status");
                Map<String, String> publicMap = new HashMap<String, String>();
                if (mapPublic != null) {
                    Iterator iterator = mapPublic.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = mapPublic.optString(key);
                        publicMap.put(key, value);
                    }
                }
                // Server locations are shifted down by one, so location 3 becomes 2; a missing
                // location reads as 0 and becomes -1.
                publicLove(jsonObject.optJSONObject("data").optInt("op_uid_location") - 1, jsonObject.optJSONObject("data").optInt("to_uid_location") - 1, publicMap);
                // cpSuccess follows publicLove only when cp reads "1", and gets a CPBean built
                // from the whole data object.
                if ("1".equals(jsonObject.optJSONObject("data").optString("cp"))) {
                    cpSuccess(new CPBean(jsonObject.optJSONObject("data")));
                }
                break;
            case "public_love_status":
                // Public statuses are updated first, then love statuses from the same message;
                // each map is empty when its object is absent.
                JSONObject mapPublicStatu = jsonObject.optJSONObject("data").optJSONObject("public_love_status");
                Map<String, String> publicStatuMap = new HashMap<String, String>();
                if (mapPublicStatu != null) {
                    Iterator iterator = mapPublicStatu.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = mapPublicStatu.optString(key);
                        publicStatuMap.put(key, value);
                    }
                }
                updatePublicStatus(publicStatuMap);
                JSONObject mapStaue = jsonObject.optJSONObject("data").optJSONObject("love_status");
                Map<String, Integer> statu = new HashMap<String, Integer>();
                if (mapStaue != null) {
                    Iterator iterator = mapStaue.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Integer value = mapStaue.optInt(key);
                        statu.put(key, value);
                    }
                }
                updateChooseStatus(statu);
                break;
            case "love_plane_show":
                cpPlane(new CPPlaneBean(jsonObject.optJSONObject("data")));
                break;
            case "reset_room_score":
                // Each part of the reset is optional. user_score rebuilds scores keyed by each
                // entry's uid, and a repeated uid keeps the last entry. The cap and best updates
                // run only when their object is present.
                if (jsonObject.optJSONObject("data").has("user_score")) {
                    JSONArray list = jsonObject.optJSONObject("data").optJSONArray("user_score");
                    Map<String, UserScoreBean> userScoreBeanMap = new HashMap<>();
                    for (int i = 0; i < list.length(); i++) {
                        userScoreBeanMap.put(list.optJSONObject(i).optString("uid"), new UserScoreBean(list.optJSONObject(i)));
                    }
                    resetMeiliValue(userScoreBeanMap);
                }
                // Checking has together with a non-null optJSONObject skips a cap value that is
                // null or not an object.
                if (jsonObject.optJSONObject("data").has("cap") && jsonObject.optJSONObject("data").optJSONObject("cap") != null) {
                    resetCap(new CapBean(jsonObject.optJSONObject("data").optJSONObject("cap")));
                }
                if (jsonObject.optJSONObject("data").optJSONObject("best") != null) {
                    bestUpdate(new BestBean(jsonObject.optJSONObject("data").optJSONObject("best")));
                }
                break;
            case "op_room_error":
                switchError(jsonObject.optJSONObject("data").optString("message"));
                break;
            case "switch_room":
                // SwitchRoomBean gets room_id and type read as strings from data.
                switchSuccess(new SwitchRoomBean(jsonObject.optJSONObject("data").optString("room_id"),jsonObject.optJSONObject("data").optString("type")));
                break;
            case "team_fight_success":
                fightStart(new FightStartSuccess(jsonObject.optJSONObject("data")));
                break;
            case "count_down":
                // count_down is read as an int, 0 when absent.
                delaySuccess(jsonObject.optJSONObject("data").optInt("count_down"));
                break;
            case "end_team_fight":
                fightEnd(new FightResult(jsonObject.optJSONObject("data")));
                break;
            case "update_audition_queue":
                // Both audition arrays are copied in order into string lists; each must be
                // present, since its length is read directly.
                JSONArray listA = jsonObject.optJSONObject("data").optJSONArray("red_audition_member");
                List<String> listAStr = new ArrayList<>();
                for (int i = 0; i < listA.length(); i++) {
                    listAStr.add(listA.optString(i));
                }
                JSONArray listB = jsonObject.optJSONObject("data").optJSONArray("blues_audition_member");
                List<String> listBStr = new ArrayList<>();
                for (int i = 0; i < listB.length(); i++) {
                    listBStr.add(listB.optString(i));
                }
                fightQueueUpdate(listAStr, listBStr);
                // fightUidUpdate runs after fightQueueUpdate, so the new queues are already
                // delivered when it receives the uid.
                if (jsonObject.optJSONObject("data").has("uid")) {//上下麦用户
                    fightUidUpdate(jsonObject.optJSONObject("data").optString("uid"));
                }
                break;
            case "team_reset_room_score":
                // The score reset comes before the optional best update, the same order as in
                // reset_room_score.
                fightScoreReset(new FightScoreBean(jsonObject.optJSONObject("data")));
                if (jsonObject.optJSONObject("data").optJSONObject("best") != null) {
                    bestUpdate(new BestBean(jsonObject.optJSONObject("data").optJSONObject("best")));
                }
                break;
            // turntable_result arrives both as its own action and as a user_defined child action,
            // and both build TurntableResult from data.
            case "turntable_result":
                turntableResult(new TurntableResult(jsonObject.optJSONObject("data")));
                break;
            case "user_defined":
                // Maps child_action to an index from 0 to 3. An unknown child action leaves it at
                // -1, so the second switch calls nothing.
                int switchRe = -1;
                switch (jsonObject.optJSONObject("data").optString("child_action")) {
                    case "wheel":
                        switchRe = 0;
                        break;
                    case "wheel_start":
                        switchRe = 1;
                        break;
                    case "wheel_cancel":
                        switchRe = 2;
                        break;
                    case "turntable_result":
                        switchRe = 3;
                        break;
                }
                switch (switchRe) {
                    case 0:
                        wheel();
                        break;
                    case 1:
                        // result is read as an int, 0 when absent.
                        wheelStart(jsonObject.optJSONObject("data").optInt("result"));
                        break;
                    case 2:
                        wheelCancel();
                        break;
                    case 3:
                        turntableResult(new TurntableResult(jsonObject.optJSONObject("data")));
                        break;
                }
                break;
            default:
                break;
        }
    }
}
