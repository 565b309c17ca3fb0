/*
 * Crown variant of the gift content provider. loadGiftList posts the login token to the crown list
 * endpoint and turns the response's data array into GiftBeans, which the builder shows with the
 * diamond balance. sendGift posts the builder's send params to the user-crown endpoint; on code
 * "1" it opens a CrownDialog built from those params, adding final_time when the server returns an
 * end time. Any other code toasts the server message, and a network error toasts a timeout text.
 */
package com.callenix.peiwan.util.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.bean.GiftBean;
import com.callenix.peiwan.bean.UserCrownBean;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDialogCrownProvider extends GiftDialogContentProvider {

    public GiftDialogCrownProvider(GiftDialog.Builder builder) {
        super(builder);
    }

    @Override
    public void loadGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(builder.getContext()));
        okHttp(Api.GET_CROWN, params, new CallbackString() {
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("gift", response.toString());
                // The code is not checked here, so parsing goes on whatever code the server
                // returns.
                JsonUtil.optCode(response.toString());
                try {
                    // getJSONArray throws when data is missing or not an array, which drops to the
                    // catch and leaves the dialog as it was.
                    JSONArray jsonArray = new JSONObject(response.toString()).getJSONArray("data");
                    // optString yields an empty string rather than throwing when diamond is
                    // absent.
                    String diamond = new JSONObject(response.toString()).optString("diamond");
                    ArrayList<GiftBean> giftList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        GiftBean giftBean = new GiftBean(json);
                        giftList.add(giftBean);
                    }
                    // The balance is shown before the list is handed over, and neither happens if
                    // any item failed to parse.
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
        // final_time is added to this map later, so the CrownDialog receives the send params plus
        // that key.
        final Map<String, String> map = builder.getSendParams();
        final Context mContext = builder.getContext();
        okHttp(Api.GET_USER_CROWN, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtils.iTag("GiftDialog", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only "1" counts as success; every other code shows msg.
                if (code.equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // optJSONObject gives null when data is missing or not an object, and the
                        // bean is built from whatever it returns.
                        UserCrownBean bean = new UserCrownBean(jsonObject.optJSONObject("data"));
                        // Only a non-empty end time is copied into the params.
                        if (!bean.final_end_time.equals("")) {
                            map.put("final_time", bean.final_end_time);
                        }
                        CrownDialog crownDialog = CrownDialog.newInstance(map);
                        // The context must be a FragmentActivity, or this cast throws a
                        // ClassCastException.
                        crownDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtils.show(msg);
                }

            }
        });
    }

}
