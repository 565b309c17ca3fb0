/*
 * Default gift provider: loads the regular gift list into the builder and sends a gift to a
 * companion. On code "1" the dialog closes, a gift chat message built from the send params is
 * saved, pushed over the web socket and posted on the EventBus, then an upgrade tip is shown from
 * the response data and a stats event is logged. Code "-9" closes the dialog and offers a recharge
 * prompt whose right button opens the wallet. Other codes toast the server message.
 */
package com.callenix.peiwan.util.dialog;

import android.content.Context;
import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.bean.GiftBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatGiftBean;
import com.callenix.peiwan.mvp.order.bean.UpGradeBean;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDialogDefaultProvider extends GiftDialogContentProvider {

    public GiftDialogDefaultProvider(GiftDialog.Builder builder) {
        super(builder);
    }

    @Override
    public void loadGiftList() {
        Map<String,String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(builder.getContext()));
        okHttp(Api.GET_GIFT, params, new CallbackString() {
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("gift",response.toString());
                // As in the crown provider, the code is read but not acted on before parsing.
                JsonUtil.optCode(response.toString());
                try {
                    // A missing or non-array data field throws, lands in the catch, and leaves the
                    // builder untouched.
                    JSONArray jsonArray = new JSONObject(response.toString()).getJSONArray("data");
                    String diamond = new JSONObject(response.toString()).optString("diamond");
                    ArrayList<GiftBean> giftList = new ArrayList<>();
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject json = jsonArray.getJSONObject(i);
                        GiftBean giftBean = new GiftBean(json);
                        giftList.add(giftBean);
                    }
                    builder.showDiamond(diamond);
                    builder.setGiftData(giftList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void sendGift() {
        final Map<String,String> map = builder.getSendParams();
        final Context mContext = builder.getContext();
        okHttp(Api.SEND_GIFT, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Base error handling runs first, then the user sees a network toast.
                super.onError(call, e, id);
                ToastUtils.show("网络出问题了，请稍后再试");
            }



            @Override
            public void onResponse(Object response, int id) {
                // Fetched once so both dismissing branches close the same dialog instance.
                GiftDialog giftDialog = builder.getGiftDialog();
                LogUtil.json("sendGift", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    giftDialog.dismiss();
                    ChatGiftBean chatGiftBean = new ChatGiftBean();
                    // Name, count and icon come from the keys gift_name, number and gift_path of
                    // the send params; a missing key leaves that field null.
                    chatGiftBean.setName(map.get("gift_name"));
                    chatGiftBean.setNum(map.get("number"));
                    chatGiftBean.setIconPath(map.get("gift_path"));
                    Gson gson = new Gson();
                    // The gift details travel as a JSON string inside the chat message body.
                    String chatGiftStr = gson.toJson(chatGiftBean);
                    // Receiver is the pw_uid param and sender is the logged-in uid, with message
                    // type 14 and the current time in milliseconds.
                    ChatBean chatBean = new ChatBean(chatGiftStr, map.get("pw_uid"), LoginUtils.getUid(), 14, new Date().getTime());
                    // The same ChatBean is stored locally, then sent over the socket, then posted
                    // to subscribers, in that order.
                    chatBean.save();
                    WebSocketManage.getInstance(mContext).send(chatBean);
                    EventBus.getDefault().post(chatBean);
                    try {
                        // optString returns an empty string when data is absent, and Gson turns
                        // that into a null bean, so the tip may get null.
                        String upgradeJson = new JSONObject(response.toString()).optString("data");
                        UpGradeBean upGradeBean = gson.fromJson(upgradeJson, UpGradeBean.class);
                        GiftDialog.createTipBuilder(mContext).show("1", upGradeBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logged only on success, after the tip is shown.
                    StatService.onEvent(mContext, "sendGift", "送礼物", 1);
                } else if (code.equals("-9")) {
                    giftDialog.dismiss();
                    PWDialog pwDialog = new PWDialog(mContext);
                    pwDialog.setContent("钻石不足，请先充值");
                    pwDialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            // Opens the wallet screen from the dialog's context.
                            Intent intent = new Intent(mContext, WalletActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    pwDialog.show();
                } else {
                    // Covers every code other than "1" and "-9".
                    ToastUtils.show(msg);
                }
            }
        });
    }

}
