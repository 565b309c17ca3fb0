/*
 * Decodes order room socket frames into calls on abstract hooks that a subclass implements.
 * otherMessage, overridden from BaseHandler, parses a frame as JSON, switches on its action and
 * builds each hook's argument from the data object: strings, a string list, or beans made by Gson
 * or from the JSON object. A frame that does not parse is dropped after its stack trace is
 * printed, and an action with no case is ignored.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Socket handler of the order room: order queue, boss seat, rich list and turntable. */
public abstract class OrderRoomHandler extends BaseHandler {

    @Override
    protected void otherMessage(String message) {
        LogUtils.iTag("点单厅", "收到消息：" + message);
        JSONObject jObject;
        try {
            jObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (jObject.optString("action")) {
            case SocketAction.ACTION_UPDATE_DIANDAN_QUEUE:
                // strings turns diandan_member into a list, so a frame without that array still
                // calls the hook, with an empty list.
                updateDianDanQueue(strings(jObject.optJSONObject("data").optJSONArray("diandan_member")));
                break;
            case SocketAction.ACTION_ADMIN_USER_MIC:
                // This action refreshes the queue, then reports the boss uid from lb_uid, then
                // passes the whole frame to updateUserCloseMic, in that order.
                updateDianDanQueue(strings(jObject.optJSONObject("data").optJSONArray("diandan_member")));
                laoBanUpMic(jObject.optJSONObject("data").optString("lb_uid"));
                updateUserCloseMic(jObject);
                break;
            case SocketAction.ACTION_LAOBAN_DOWN:
                laoBanDownMic(jObject.optJSONObject("data").optString("uid"));
                updateUserCloseMic(jObject);
                break;
            case SocketAction.ACTION_UP_RICH:
                // optString gives the data object's JSON text, which Gson maps onto RichUpBean.
                richUp(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case SocketAction.ACTION_DOWN_RICH:
                richDown(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case SocketAction.ACTION_CHILD_TURNTABLE_RESULT:
                turntableResult(new TurntableResult(jObject.optJSONObject("data")));
                break;
            case SocketAction.ACTION_USER_DEFINED:
                if (SocketAction.ACTION_CHILD_TURNTABLE_RESULT.equals(jObject.optJSONObject("data").optString("child_action"))) {
                    turntableResult(new TurntableResult(jObject.optJSONObject("data")));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each element is read with optString, so numbers come out as text: [12, "34"] gives ["12",
     * "34"].
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    protected abstract void updateDianDanQueue(List<String> diandanMember);

    protected abstract void laoBanUpMic(String uid);

    protected abstract void laoBanDownMic(String uid);

    protected abstract void richUp(RichUpBean bean);

    protected abstract void richDown(RichUpBean bean);

    protected abstract void turntableResult(TurntableResult result);
}
