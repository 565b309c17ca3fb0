/*
 * Parses each raw socket message as a JSON object and routes it, by its "action" string, to one
 * abstract callback that a subclass implements. Callbacks receive the raw "data" text, a value
 * read from the "data" object, or a bean built from that object. The join failures are the
 * exception and receive fixed text. A message that is not valid JSON is logged and dropped, and an
 * action with no matching case produces no callback.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.GiftCallBackBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketGoneBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketReceiveBean;
import com.callenix.peiwan.mvp.chatroom.bean.RichUpBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomChatBean;
import com.callenix.peiwan.socket.requestbean.CheckRoomBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室 SocketHandler
 */
public abstract class ChatRoomHandler {

    protected abstract void otherMessage(String text);

    protected abstract void onReconnectSuccess(String room_id);//重连成功
    protected abstract void onLoginFail(String message);//登陆失败
    protected abstract void joinRoomSuccess(String info);//成功进入房间
    protected abstract void joinRoomFail(String message);//加入房间失败

    /**
     * Receives a bean built from the whole data object of a check_the_room message.
     */
    protected abstract void checkTheRoomData(CheckRoomBean data);//获取房间信息成功


    protected abstract void noEntry(String message);//禁止进入

    protected abstract void kickRoomSelf(String message);//被踢出房间

    protected abstract void quitRoomSelf(String room_id);//自己退出房间

    protected abstract void quitRoomWarn(String message);//退出房间确认警告


    /**
     * Receives the member_info object nested inside data, not data itself; optJSONObject yields
     * null when member_info is missing or not an object.
     */
    protected abstract void guestJoinRoom(JSONObject jsonObject);//其他人进入房间通知
    protected abstract void guestQuitRoom(String uid);//其他人退出房间

    protected abstract void receiveRoomChat(RoomChatBean roomChatBean);//收到房间内消息



    protected abstract void enableMember(String message);

    protected abstract void disableMember(String message);


    protected abstract void pleaseCivilized(String msg);//用户违规提醒


    protected abstract void receiveRedPacket(RedPacketReceiveBean bean);//有人领取房间红包广播
    protected abstract void redPacketGone(RedPacketGoneBean bean);//红包被抢完通知
    protected abstract void sendRedPacket(RedPacketMessageBean bean);//有人发送房间红包
    protected abstract void redPacketWarn(RedPacketMessageBean bean);//房间红包未抢完警告




    protected abstract void sendGiftCall(GiftCallBackBean bean);//房间送礼回调广播

    protected abstract void richUp(RichUpBean bean);//上榜广播

    protected abstract void richDown(RichUpBean bean);//下榜广播




    /**
     * Entry point for one incoming text frame; it runs at most one callback per message, on the
     * thread that calls onMessage.
     */
    public void onMessage(String response) {
        LogUtils.iTag("聊天室Service", "收到消息：" + response);
        JSONObject jsonObject = null;
        try {
            // Parsing first means a malformed frame returns early, so no callback ever runs for
            // it.
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.iTag("接待大厅", "收到消息：" + response);
            return;
        }

        // A missing action matches no case, so such a message is dropped without a callback.
        switch (jsonObject.optString("action")) {
            case "login_fail":
                // Passes data as a string, so an object payload arrives as its JSON text.
                onLoginFail(jsonObject.optString("data"));
                break;
            case "reconnect":
                // This and the later cases that call optJSONObject("data") expect data to be a
                // JSON object holding the named field.
                onReconnectSuccess(jsonObject.optJSONObject("data").optString("room_id"));
                break;
            case "join_room_succeed":
                joinRoomSuccess(jsonObject.optString("data"));
                break;
            // The three failure actions pass fixed Chinese messages to joinRoomFail instead of any
            // text the server sent in data.
            case "room_password_error":
                joinRoomFail("房间密码错误");
                break;
            case "room_error":
                joinRoomFail("房间错误");
                break;
            case "join_room_fail":
                joinRoomFail("加入房间失败错误");
                break;

            case "up_rich_list":
                // A new Gson instance deserialises the data text into RichUpBean; the up and down
                // actions share the bean type and differ only in the callback.
                richUp(new Gson().fromJson(jsonObject.optString("data"), RichUpBean.class));
                break;
            case "down_rich_list":
                richDown(new Gson().fromJson(jsonObject.optString("data"), RichUpBean.class));
                break;



            case "kick_room":
                kickRoomSelf(jsonObject.optJSONObject("data").optString("message"));
                break;
            case "no_entry":
                noEntry(jsonObject.optJSONObject("data").optString("message"));
                break;


            case "check_the_room":
                // Bean constructors here get whatever optJSONObject returns for data, null
                // included when data is absent or not an object.
                checkTheRoomData(new CheckRoomBean(jsonObject.optJSONObject("data")));
                break;
            case "quit_room_succeed":
                quitRoomSelf(jsonObject.optJSONObject("data").optString("room_id"));
                break;
            case "quit_message_warn":
                quitRoomWarn(jsonObject.optJSONObject("data").optString("message"));
                break;

            case "guest_join_room":
                guestJoinRoom(jsonObject.optJSONObject("data").optJSONObject("member_info"));
                break;
            case "guest_quit_room":
                guestQuitRoom(jsonObject.optJSONObject("data").optString("uid"));
                break;
            case "chat":
                receiveRoomChat(new RoomChatBean(jsonObject.optJSONObject("data")));
                break;
            case "disable_sendmsg":
                disableMember(jsonObject.optJSONObject("data").optString("message"));
                break;
            case "enable_sendmsg":
                enableMember(jsonObject.optJSONObject("data").optString("message"));
                break;


            // Like login_fail, the data value is forwarded as text.
            case "please_civilized_language":
                pleaseCivilized(jsonObject.optString("data"));
                break;


            // Each red-packet case wraps data in a bean and calls its callback, and only then logs
            // under the 接待大厅 tag.
            case "receive_red_packet":
                receiveRedPacket(new RedPacketReceiveBean(jsonObject.optJSONObject("data")));
                LogUtils.iTag("接待大厅", "有人领取红包");
                break;
            case "send_red_packet":
                sendRedPacket(new RedPacketMessageBean(jsonObject.optJSONObject("data")));
                LogUtils.iTag("接待大厅", "有人发送红包");
                break;
            case "red_packet_gone":
                redPacketGone(new RedPacketGoneBean(jsonObject.optJSONObject("data")));
                LogUtils.iTag("接待大厅", "红包被抢完");
                break;
            case "red_packet_warn":
                redPacketWarn(new RedPacketMessageBean(jsonObject.optJSONObject("data")));
                LogUtils.iTag("接待大厅", "红包未抢完提醒");
                break;


            // user_defined carries a child_action inside data; only gift leads to a callback, and
            // any other child action does nothing.
            case "user_defined":
                try {
                    // getJSONObject throws when data is missing or not an object; the catch below
                    // takes that and any exception from the bean or callback, so a bad
                    // user_defined message only prints a stack trace.
                    String child_action = jsonObject.getJSONObject("data").optString("child_action");
                    switch (child_action) {
                        case "gift":
                            sendGiftCall(new GiftCallBackBean(jsonObject.optJSONObject("data")));
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


}
