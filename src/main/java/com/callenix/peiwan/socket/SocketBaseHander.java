/*
 * Parses each account-level frame once, reads its action and calls the matching subclass callback.
 * Some callbacks get the raw frame text and must parse it again, others get a single extracted
 * field, and order and flash-invitation payloads are decoded into beans by a Gson instance created
 * per frame. The sweet-timer case can fire zero, one or two callbacks from one frame. The class
 * holds no state.
 */
package com.callenix.peiwan.socket;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatroom.bean.RecieveOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatcher for account-level frames: login, one-to-one chat, phone chat and orders. Unparsable
 * frames and actions without a case are dropped with no callback. Several abstract methods are
 * package-private, so a subclass must live in com.callenix.peiwan.socket.
 */
public abstract class SocketBaseHander {

    /**
     * Reconnect, login_succeed, helper_notice and sweet_count_down frames dereference
     * optJSONObject("data") directly, so their data must be a JSON object or a
     * NullPointerException leaves this method.
     */
    public void onMessage(String data) {
        LogUtils.iTag("Socket通用", "收到消息：" + data);
        JSONObject jsonObject = null;
        try {
            // Unlike ReceptionRoomHandler, the failed text is not logged again here, only the
            // stack trace.
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String action = jsonObject.optString("action");

        switch (action) {
            case SocketAction.ACTION_RECONNECT:
                //断线重连
                onReconnectSuccess(jsonObject.optJSONObject("data").optString("room_id"));
                break;
            case SocketAction.ACTION_LOGIN_SUCCESS:
                //socket登录成功
                onSocketLoginSuccessed(jsonObject.optJSONObject("data").optString("room_id"));
                break;
            case SocketAction.ACTION_LOGIN_FAIL:
                //socket登录失败
                onLoginFail(jsonObject.optString("data"));
                break;
            case SocketAction.ACTION_CHAT:
                //一对一聊天
                onOneChat(data);
                break;
            case SocketAction.ACTION_PHONE_CHAT:
                //电话连麦
                onPhoneChat(data);
                break;
            case SocketAction.ACTION_RECEIVE_PHONE_CHAT:
                //电话连麦
                onReceivePhoneChat(data);
                break;
            case SocketAction.ACTION_CLOSE_PHONE_CHAT:
                //电话连麦
                onClosePhoneChat(data);
                break;
            case SocketAction.ACTION_INVALID_PHONE_CHAT:
                invalidPhoneChat(data);
                //无效手机号码电话连麦操作
                break;
            case SocketAction.ACTION_CHAT_SUCCESS:
                //聊天发送成功
                onChatSuccess(data);
                break;
            case SocketAction.ACTION_LOGIN_ELSEWHERE:
                //异地登录
                onLoginElseWhere(jsonObject.optString("data"));
                break;
            case SocketAction.ACTION_PHONE_TALKING:
                //对方正在通话中
                onPhoneTalking(data);
                break;
            case SocketAction.ACTION_OTHER_RECEIVE_PHONE_CHAT:
                //对方在通话中
                onOtherReceivePhone();
                break;
            case SocketAction.ACTION_SEND_ORDERS:
                //派单消息监听
                try {
                    // Missing data or orders_info, or Gson rejecting the JSON, lands in the catch,
                    // which calls recieveOrders with an empty RecieveOrderBean; an exception
                    // thrown by recieveOrders itself is caught too and causes a second call with
                    // the empty bean.
                    RecieveOrderBean bean = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("orders_info").toString(), RecieveOrderBean.class);
                    recieveOrders(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    recieveOrders(new RecieveOrderBean());
                }
                break;
            case SocketAction.ACTION_HELPER_NOTICE:
                //服务端提示
                String messageStr = jsonObject.optJSONObject("data").optString("type");
                if ("order_chat".equals(messageStr)) {
                    receiveChatOrderMsg(data);
                } else {
                    heperNotice(messageStr);
                }
                LogUtils.v(data);
                break;
            case SocketAction.ACTION_SWEET_TICK:
                //甜蜜值倒计时与结果
                int time = jsonObject.optJSONObject("data").optInt("time");
                int prize = jsonObject.optJSONObject("data").optInt("prize");
                if (time != 0) {
                    sweetTimer(time);
                }
                if (prize!= 0) {
                    sweetResult(prize);
                }
                break;
            case SocketAction.ACTION_FLASH_ORDER_ROB_LIST:
                //闪电邀约
                JSONObject object = jsonObject.optJSONObject("data");
                // optJSONObject returns null when data is an array, so that shape is logged and no
                // callback runs.
                if (object != null) {
                    RobBean robBean = new Gson().fromJson(object.toString(), RobBean.class);
                    flashOrderList(robBean);
                } else {
                    LogUtils.iTag("闪电邀约", "推送结构应该为{}，不是[]");
                }
                break;
        }
    }


    abstract void recieveOrders(RecieveOrderBean bean);

    /**
     * 一对一聊天
     *
     * @param data
     */
    protected abstract void onOneChat(String data);

    /**
     * 电话连麦
     *
     * @param data
     */
    protected abstract void onPhoneChat(String data);

    /**
     * 电话连麦
     *
     * @param data
     */
    protected abstract void invalidPhoneChat(String data);

    /**
     * 收到连麦电话
     *
     * @param data
     */
    protected abstract void onReceivePhoneChat(String data);

    /**
     * 电话连麦
     *
     * @param data
     */
    protected abstract void onClosePhoneChat(String data);

    /**
     * 发送聊天成功
     */
    protected abstract void onChatSuccess(String data);

    /**
     * 异地登录
     *
     * @param data
     */
    protected abstract void onLoginElseWhere(String data);

    /**
     * socket登录成功
     *
     * @param roomId
     */
    protected abstract void onSocketLoginSuccessed(String roomId);

    /**
     * socket登录失败
     *
     * @param errorMsg
     */
    protected abstract void onLoginFail(String errorMsg);

    /**
     * socket重连成功
     *
     * @param roomId
     */
    protected abstract void onReconnectSuccess(String roomId);

    protected abstract void onPhoneTalking(String data);

    /**
     * 对方在电话接听中
     */
    protected abstract void onOtherReceivePhone();

    /**
     * 服务端提示
     */
    abstract void heperNotice(String msg);

    /**
     * Receives the whole raw frame text of a helper_notice frame whose data.type is "order_chat".
     */
    abstract void receiveChatOrderMsg(String data);

    /**
     * Receives data.prize, only when it is nonzero.
     */
    abstract void sweetResult(int winnerCode);  //甜蜜值结果

    /**
     * Receives data.time, only when it is nonzero.
     */
    abstract void sweetTimer(int time);  //甜蜜值倒计时

    abstract void flashOrderList(RobBean bean);  //闪电邀约
}
