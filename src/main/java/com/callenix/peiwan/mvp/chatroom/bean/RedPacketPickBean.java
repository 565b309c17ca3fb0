package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Answer of a red packet pick or check, read from the whole reply text: status is true when the
 * reply code is 1 (the user has a share), redNum the parts still left, data the packet and who
 * took what.
 */
public class RedPacketPickBean extends BaseBean {
    public boolean status;
    public String redNum = "";
    public DataBean data = new DataBean();

    public RedPacketPickBean(String response) {
        try {
            JSONObject json = new JSONObject(response);
            status = json.optInt("code") == 1;
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                data = new Gson().fromJson(dataJson.toString(), DataBean.class);
            }
            redNum = json.has("redNum") ? json.optString("redNum") : dataJson != null ? dataJson.optString("redNum") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The packet (redInfo), the users who took a part (pickLists) and the user's own part.
     */
    public static class DataBean extends BaseBean {
        public String pickRedMoney;
        public RedInfoBean redInfo;
        public List<PickListsBean> pickLists;

        /**
         * The packet: sender, note, parts (red_num), total and remaining money.
         */
        public static class RedInfoBean extends BaseBean {
            public String avatar;
            public String nickname;
            public String note;
            public String red_num;
            public String money;
            public String remain_money;
        }

        /**
         * A user (tUid) who took money from the packet.
         */
        public static class PickListsBean extends BaseBean {
            public String tUid;
            public String nickname;
            public String avatar;
            public String money;
        }
    }
}
