/*
 * Decodes entertainment room socket frames into calls on abstract hooks. otherMessage parses the
 * frame as JSON and switches on action: red packet actions build beans straight from the data
 * object, rich list actions let Gson map the data text, and charm and mic countdown frames are
 * unpacked key by key here. A frame that does not parse is dropped after its stack trace is
 * printed; an unknown action is ignored.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Socket handler of the entertainment room: red packets, rich list, charm, mic countdown, turntable. */
public abstract class PlayRoomHandler extends BaseHandler {

    @Override
    protected void otherMessage(String message) {
        LogUtils.iTag("娱乐厅", "收到消息：" + message);
        JSONObject jObject;
        try {
            jObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (jObject.optString("action")) {
            case SocketAction.SEND_RED_PACKET:
                // Sent and warning red packets share RedPacketMessageBean and differ only in the
                // hook they reach.
                sendRedPacket(new RedPacketMessageBean(jObject.optJSONObject("data")));
                break;
            case SocketAction.RECEIVE_RED_PACKET:
                receiveRedPacket(new RedPacketReceiveBean(jObject.optJSONObject("data")));
                break;
            case SocketAction.RED_PACKET_GONE:
                redPacketGone(new RedPacketGoneBean(jObject.optJSONObject("data")));
                break;
            case SocketAction.RED_PACKET_WARN:
                redPacketWarn(new RedPacketMessageBean(jObject.optJSONObject("data")));
                break;
            case SocketAction.ACTION_UP_RICH:
                richUp(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case SocketAction.ACTION_DOWN_RICH:
                richDown(new Gson().fromJson(jObject.optString("data"), RichUpBean.class));
                break;
            case SocketAction.ACTION_UPDATE_MEILI:
                // usercp maps uid keys to charm numbers read with optInt, so a value that is not a
                // number becomes 0: {"101":5,"102":"x"} gives 101=5 and 102=0. Without usercp the
                // hook still runs, with an empty map; the HashMap keeps no key order.
                Map<String, Integer> meili = new HashMap<>();
                JSONObject usercp = jObject.optJSONObject("data").optJSONObject("usercp");
                if (usercp != null) {
                    Iterator<String> keys = usercp.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        meili.put(key, usercp.optInt(key));
                    }
                }
                updateMeiliValue(meili);
                break;
            case SocketAction.ACTION_CLEAR_MEILI_SUCCESS:
                clearMeiliSuccess(jObject.optJSONObject("data").optString("message"));
                break;
            case SocketAction.ACTION_MIC_COUNTDOWN:
                // data maps each uid to its seconds, and recieveCountDown runs once per key:
                // {"7":30,"9":15} makes two calls, one for 7 with 30 and one for 9 with 15.
                // Without data no call is made, unlike the charm case.
                JSONObject countDown = jObject.optJSONObject("data");
                if (countDown != null) {
                    Iterator<String> uids = countDown.keys();
                    while (uids.hasNext()) {
                        String uid = uids.next();
                        recieveCountDown(uid, countDown.optInt(uid));
                    }
                }
                break;
            case SocketAction.ACTION_CHILD_TURNTABLE_RESULT:
                turntableResult(new TurntableResult(jObject.optJSONObject("data")));
                break;
            case SocketAction.ACTION_USER_DEFINED:
                // A user-defined frame reaches turntableResult only when data.child_action is the
                // turntable result; the bean is built from the same data object as for the direct
                // action.
                if (SocketAction.ACTION_CHILD_TURNTABLE_RESULT.equals(jObject.optJSONObject("data").optString("child_action"))) {
                    turntableResult(new TurntableResult(jObject.optJSONObject("data")));
                }
                break;
            default:
                break;
        }
    }

    protected abstract void sendRedPacket(RedPacketMessageBean bean);

    protected abstract void receiveRedPacket(RedPacketReceiveBean bean);

    protected abstract void redPacketGone(RedPacketGoneBean bean);

    protected abstract void redPacketWarn(RedPacketMessageBean bean);

    /**
     * The same rich list hooks as the order room handler, receiving Gson-built beans.
     */
    protected abstract void richUp(RichUpBean bean);

    protected abstract void richDown(RichUpBean bean);

    protected abstract void updateMeiliValue(Map<String, Integer> meiliValue);

    protected abstract void clearMeiliSuccess(String message);

    protected abstract void recieveCountDown(String uid, int duration);

    protected abstract void turntableResult(TurntableResult result);
}
