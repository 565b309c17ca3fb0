/*
 * Decodes radio room socket frames into calls on public abstract hooks. otherMessage parses the
 * frame as JSON and switches on action, building red packet beans from the data object and guard
 * beans with Gson; user-defined frames are switched a second time on data.child_action. A frame
 * that does not parse is dropped after its stack trace is printed, and unknown actions and child
 * actions are ignored.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.GuardPlaneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.socket.requestbean.GuardMsgBean;
import com.callenix.peiwan.socket.requestbean.TurntableResult;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/** Socket handler of the radio room: red packets, guards and the turntable. */
public abstract class RadioRoomHandler extends BaseHandler {

    @Override
    protected void otherMessage(String message) {
        LogUtils.iTag("电台厅", "收到消息：" + message);
        JSONObject jObject;
        try {
            jObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (jObject.optString("action")) {
            case SocketAction.SEND_RED_PACKET:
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
            case SocketAction.ACTION_PLANE_SHOW_GUARD:
                // optString yields the data object as JSON text for Gson to map onto
                // GuardPlaneBean.
                guardPlaneShow(new Gson().fromJson(jObject.optString("data"), GuardPlaneBean.class));
                break;
            case SocketAction.ACTION_CHILD_TURNTABLE_RESULT:
                turntableResult(new TurntableResult(jObject.optJSONObject("data")));
                break;
            case SocketAction.ACTION_USER_DEFINED:
                JSONObject data = jObject.optJSONObject("data");
                // data is read once and reused by both child actions, so each bean is built from
                // the same object, child_action included.
                switch (data.optString("child_action")) {
                    case SocketAction.ACTION_CHILD_TURNTABLE_RESULT:
                        turntableResult(new TurntableResult(data));
                        break;
                    // The literal "guard" and ACTION_CHILD_GUARD_MSG both reach guardMsg; Gson
                    // maps the whole data object onto GuardMsgBean.
                    case "guard":
                    case SocketAction.ACTION_CHILD_GUARD_MSG:
                        guardMsg(new Gson().fromJson(data.toString(), GuardMsgBean.class));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * These hooks are public, unlike the protected ones of the order and play room handlers, so
     * code outside a subclass can call them.
     */
    public abstract void sendRedPacket(RedPacketMessageBean bean);

    public abstract void receiveRedPacket(RedPacketReceiveBean bean);

    public abstract void redPacketGone(RedPacketGoneBean bean);

    public abstract void redPacketWarn(RedPacketMessageBean bean);

    public abstract void guardMsg(GuardMsgBean bean);

    public abstract void turntableResult(TurntableResult result);

    public abstract void guardPlaneShow(GuardPlaneBean bean);
}
