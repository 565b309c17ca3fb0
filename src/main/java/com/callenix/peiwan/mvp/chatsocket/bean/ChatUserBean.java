/*
 * Carries a chat partner's profile and any attached order, stored through LitePal. It is built
 * either from a JSON response or from the three fields a socket message supplies. getSexDrawable
 * picks a sized icon from the sex field.
 */
package com.callenix.peiwan.mvp.chatsocket.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.bean.OrderBean;
import com.callenix.peiwan.util.DrawableUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.litepal.crud.LitePalSupport;

public class ChatUserBean extends LitePalSupport {
    public String pw_status;
    public String pw_nick;
    public String avatar;
    public String pw_uid;
    public String order_num;//接单数
    public int sex;//性别 2 为女
    public String welcome;//欢迎语
    public String is_call;//是否可拨打电话
    public String login_status_msg;//当前展示的状态
    public Boolean is_follow;//是否关注
    public String avatar_frame;
    public OrderBean order;

    public ChatUserBean(JSONObject response) {
        // optString gives an empty string for a missing key and optBoolean gives false, so none of
        // these fields is null after this constructor.
        pw_status = response.optString("pw_status");
        avatar = response.optString("avatar");
        pw_nick = response.optString("nickname");
        avatar_frame = response.optString("avatar_frame");
        login_status_msg = response.optString("login_status_msg");
        order_num = response.optString("order_num");
        pw_uid = response.optString("pw_uid");
        welcome = response.optString("welcome");
        is_call = response.optString("is_call");
        is_follow = response.optBoolean("is_follow");
        // The order value is read back as JSON text and parsed by Gson; when the key is absent,
        // order stays null, which is what checkOrder on the order card tests.
        String s = response.optString("order");
        if (TextUtils.isEmpty(s))
            return;
        order = new Gson().fromJson(s, OrderBean.class);
    }

    public ChatUserBean(String pw_uid, String nickname, String avatar) {
        this.avatar = avatar;
        pw_nick = nickname;
        this.pw_uid = pw_uid;
    }

    public ChatUserBean() {
    }

    public Drawable getSexDrawable() {
        App application = App.getInstance();
        Drawable rightDrawable;
        if (sex == 2)
            rightDrawable = DrawableUtils.buildDrawable(application, R.mipmap.chat_recommend_task_girl);
        else
            rightDrawable = DrawableUtils.buildDrawable(application, R.mipmap.chat_recommend_task_boy);

        // Bounds are set to the icon's minimum size because a drawable passed to
        // TextView.setCompoundDrawables draws only within bounds set beforehand.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        return rightDrawable;
    }
}
