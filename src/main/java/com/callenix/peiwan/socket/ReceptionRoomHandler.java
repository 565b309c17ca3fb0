/*
 * Decodes each JSON frame of the reception-hall socket and forwards it to an abstract callback
 * chosen by its action, leaving all UI and state work to a subclass. onMessage parses the text,
 * reads the "action" string and switches on SocketAction constants; most branches pull fields out
 * of the "data" object or wrap it in a bean before the call. Mic-related actions also run the
 * frame through the two private list builders, so the subclass hears the event first and then
 * receives the full mic-member and closed-mic lists. The handler keeps no state of its own.
 */
package com.callenix.peiwan.socket;

import android.util.Log;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.ReceptionBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket接待大厅消息处理分发
 */

public abstract class ReceptionRoomHandler {

    /**
     * Entry point for one raw frame. Text that is not valid JSON is logged and dropped with no
     * callback. Most branches call optJSONObject("data") and use the result directly, so a frame
     * whose data is missing or not an object throws NullPointerException out of this method.
     */
    public void onMessage(String data) {
        LogUtils.iTag("接待大厅","收到消息："+data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.iTag("接待大厅","收到消息："+data);
            return;
        }
        // optString gives "" rather than null for a missing key, so the String switch cannot throw
        // on it and such a frame reaches default.
        String action = jsonObject.optString("action");

        switch (action) {
            case SocketAction.ACTION_RECONNECT:
                //断线重连
                LogUtils.iTag("接待大厅","reconnect");
                onReconnectSuccess(jsonObject.optJSONObject("data").optString("room_id"));
                break;
            case SocketAction.ACTION_GUEST_JOIN:
                //其他用户进入房间
                MemberInfo info = new MemberInfo(jsonObject.optJSONObject("data").optJSONObject("member_info"));
                guestJoinRoom(info);
                break;
            case SocketAction.ACTION_GUEST_QUIT:
                //其他用户退出房间
                String userId = jsonObject.optJSONObject("data").optString("uid");
                guestQuitRoom(userId);
                break;
            case SocketAction.ACTION_HOST_UP:
                //主播上麦
                String upHostId = jsonObject.optJSONObject("data").optString("userid");
                hostUp(upHostId);
                // After the host callback, only the close_mic_member list is pushed; host cases do
                // not rebuild the mic-member list.
                updateUserCloseMic(jsonObject);
                break;
            case SocketAction.ACTION_HOST_DOWN:
                //主播下麦
                String downHostId = jsonObject.optJSONObject("data").optString("uid");
                hostDown(downHostId);
                updateUserCloseMic(jsonObject);
                break;
            // The subclass hears upMicSuccess first, then updateMicMember and updateCloseMicUser
            // from this same frame, in that order.
            case SocketAction.ACTION_RECEPTION_UP_MIC_SUCCESS:
                /**
                 * 上麦成功
                 */
                upMicSuccess();
                updateMicMimber(jsonObject);
                updateUserCloseMic(jsonObject);
                break;
            // Example: data {"mic_member_reception":["12","34"],"close_mic_member":[]} yields
            // updateMicMember(["12","34"]) and then updateCloseMicUser([]).
            case SocketAction.ACTION_RECEPTION_UP_MIC:
                //上麦
                updateMicMimber(jsonObject);
                updateUserCloseMic(jsonObject);
                break;
            case SocketAction.ACTION_RECEPTION_DOWN_MIC:
                //下麦
                updateMicMimber(jsonObject);
                updateUserCloseMic(jsonObject);
                break;
            case SocketAction.ACTION_RECEPTION_DOWN_MIC_SUCCESS:
                //下麦成功
                downMicSuccess();
                updateMicMimber(jsonObject);
                updateUserCloseMic(jsonObject);
                break;
            case SocketAction.ACTION_ADD_ROOMINFOCHANGE:
                //房间内自定义消息：房间信息变更、送礼
                try {
                    // getJSONObject, unlike optJSONObject, throws JSONException when data is
                    // missing; the catch below swallows that and any exception from the bean
                    // constructor or callbacks, so such a frame yields no callback. Other
                    // child_action values are ignored.
                    if ("change_room".equals(jsonObject.getJSONObject("data").optString("child_action"))) {
                        // notifyRoomInfo receives the data object re-serialised as JSON text, not
                        // a parsed bean.
                        notifyRoomInfo(jsonObject.optString("data"));
                    } else if (SocketAction.ACTION_CHILD_GIFT.equals(jsonObject.getJSONObject("data").optString("child_action"))) {
                        GiftCallBackBean backBean=new GiftCallBackBean(jsonObject.optJSONObject("data"));
                        sendGiftCall(backBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SocketAction.ACTION_COVERKICK:
                //您已经被踢出房间
                kickRoomSelf();
                break;
            case SocketAction.ACTION_ROOM_CHAT:
                //房间内发送消息
                RoomChatBean messageBean = new RoomChatBean(jsonObject.optJSONObject("data"));
                receiveRoomChat(messageBean);
                break;
            case SocketAction.ACTION_REFRESH_ROOM:
                //刷新房间信息成功
                Log.e("接待大厅", "ACTION_REFRESH_ROOM: 刷新房间信息成功");
                ReceptionBean bean = new ReceptionBean(jsonObject.optJSONObject("data"));
                refreshSuccess(bean);
                break;
            //更新闭麦用户
            case SocketAction.ACTION_UPDATE_CLOSE_MIC_USER:
                // A bare close-mic update reaches only updateCloseMicUser; the mic-member list
                // stays as the subclass last received it.
                updateUserCloseMic(jsonObject);
                break;
            //有人领取红包
            case SocketAction.RECEIVE_RED_PACKET:
                RedPacketReceiveBean redPacketReceiveBean = new RedPacketReceiveBean(jsonObject.optJSONObject("data"));
                receiveRedPacket(redPacketReceiveBean);
                LogUtils.iTag("接待大厅", "有人领取红包");
                break;
            //有人发送红包
            case SocketAction.SEND_RED_PACKET:
                RedPacketMessageBean sendPacketReceiveBean = new RedPacketMessageBean(jsonObject.optJSONObject("data"));
                sendRedPacket(sendPacketReceiveBean);
                LogUtils.iTag("接待大厅", "有人发送红包");
                break;
            case SocketAction.RED_PACKET_GONE:
                RedPacketGoneBean packetGoneBean = new RedPacketGoneBean(jsonObject.optJSONObject("data"));
                redPacketGone(packetGoneBean);
                LogUtils.iTag("接待大厅", "红包被抢完");
                break;
            case SocketAction.RED_PACKET_WARN:
                // The warning reuses the bean type of the send event, so redPacketWarn and
                // sendRedPacket receive the same shape.
                RedPacketMessageBean packetWarnBean = new RedPacketMessageBean(jsonObject.optJSONObject("data"));
                redPacketWarn(packetWarnBean);
                LogUtils.iTag("接待大厅", "红包未抢完提醒");
                break;
            //禁麦或禁言
            case SocketAction.ACTION_RECEPTION_DISABLE_MIC:
                // data.type picks the target: "voice" calls disableMic, "text" calls disableMsg,
                // any other type calls nothing. Both pass data.op_uid first and data.message
                // second, whatever the parameter names say.
                if (jsonObject.optJSONObject("data").optString("type").equals("voice")) {
                    disableMic(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("message"));
                }
                if (jsonObject.optJSONObject("data").optString("type").equals("text")) {
                    disableMsg(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("message"));
                }
                break;
            //解禁麦或解禁言
            case SocketAction.ACTION_RECEPTION_ENABLE_MIC:
                // Same split as the ban case: "voice" goes to enableMic, "text" to enableMsg,
                // other types are ignored.
                if (jsonObject.optJSONObject("data").optString("type").equals("voice")) {
                    enableMic(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("message"));
                }
                if (jsonObject.optJSONObject("data").optString("type").equals("text")) {
                    enableMsg(jsonObject.optJSONObject("data").optString("op_uid"), jsonObject.optJSONObject("data").optString("message"));
                }
                break;
            case SocketAction.ACTION_PLEASE_CIVILIZED:
                //请文明用语
                pleaseCivilized(jsonObject.optString("data"));
                break;
            // Unlike SocketBaseHander, this case hands the subclass no payload.
            case SocketAction.ACTION_LOGIN_ELSEWHERE:
                //异地登录
                loginElseWhere();
                break;
            case SocketAction.ACTION_UP_MIC_ERROR:
                //上麦失败
                upMicError(jsonObject.optJSONObject("data").optString("message"));
                break;
            default:
                // otherMessage gets the original text, not the parsed object, so the subclass must
                // parse again to read fields.
                otherMessage(data);
                break;
        }
    }

    /**
     * 麦上用户信息
     */
    private void updateMicMimber(JSONObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // optJSONArray returns null when the key is absent or not an array, and the loop calls
        // length() on it, so every frame routed here must carry the array. An empty array still
        // delivers an empty list.
        JSONArray micArray = dataObject.optJSONArray("mic_member_reception");
        List<String> micMemberList = new ArrayList();
        for (int i = 0; i < micArray.length(); i++) {
            // optString(i) turns each element into text, so a numeric id 12 arrives as "12".
            micMemberList.add(micArray.optString(i));
        }
        // A new list is built per frame and holds the complete set, not a change against the
        // previous one.
        updateMicMember(micMemberList);
    }


    /**
     * 更新闭麦用户
     *
     * @param jsonObject
     */
    private void updateUserCloseMic(JSONObject jsonObject) {
        List<String> closeUserList = new ArrayList<>();
        // Same rule as the mic-member builder: close_mic_member must be present as an array.
        JSONArray arrayCloseUser = jsonObject.optJSONObject("data").optJSONArray("close_mic_member");
        for (int i = 0; i < arrayCloseUser.length(); i++) {
            closeUserList.add(arrayCloseUser.optString(i));
        }
        updateCloseMicUser(closeUserList);
    }

    //socket重连成功
    protected abstract void onReconnectSuccess(String roomId);

    //用户进入房间
    protected abstract void guestJoinRoom(MemberInfo info);

    //其他用户退出房间
    protected abstract void guestQuitRoom(String userId);

    //主播上麦成功
    protected abstract void hostUp(String hostId);

    //主播下麦
    protected abstract void hostDown(String hostId);

    protected abstract void upMicSuccess();

    protected abstract void downMicSuccess();

    protected abstract void kickRoomSelf();

    /**
     * Receives the data object's JSON text from a change_room frame.
     */
    protected abstract void notifyRoomInfo(String roomInfoChangeBean);

    protected abstract void otherMessage(String data);

    protected abstract void refreshSuccess(ReceptionBean bean);

    protected abstract void receiveRoomChat(RoomChatBean messageBean);

    /**
     * Receives the complete mic-member list of one frame.
     */
    protected abstract void updateMicMember(List<String> micMember);

    protected abstract void updateCloseMicUser(List<String> closeMic);

    protected abstract void receiveRedPacket(RedPacketReceiveBean bean);

    protected abstract void sendRedPacket(RedPacketMessageBean bean);

    protected abstract void redPacketWarn(RedPacketMessageBean bean);

    protected abstract void redPacketGone(RedPacketGoneBean goneBean);

    /**
     * First argument carries data.op_uid, second data.message.
     */
    protected abstract void disableMic(String op_id, String op_name);

    protected abstract void enableMic(String op_id, String op_name);

    protected abstract void pleaseCivilized(String msg);

    /**
     * Takes no arguments; the frame's data is not read for this action.
     */
    protected abstract void loginElseWhere();

    //上麦失败
    protected abstract void upMicError(String msg);

    //送礼回调
    protected abstract void sendGiftCall(GiftCallBackBean giftCallBackBean);

    //禁言成功
    protected abstract void disableMsg(String msg, String name);

    //解禁发言成功
    protected abstract void enableMsg(String msg, String name);
}
