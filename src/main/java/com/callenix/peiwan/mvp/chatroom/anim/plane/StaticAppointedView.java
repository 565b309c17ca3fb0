/*
 * Plane banner for an appointed gift, built on AppointedPlaneViewHolder. The holder supplies the
 * type-specific layout and fills in its fields. On each bind, a tap on the whole banner switches
 * to the gift's room unless it is already open.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.app.Activity;
import android.view.View;

import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;

public class StaticAppointedView extends StaticPlaneView<AppointedGiftPlane> {

    public StaticAppointedView(AppointedGiftPlane data) {
        super(StaticPlaneView.PLANE_APPOINT_GIFT, data);
    }

    @Override
    public View getPlaneView(Activity activity) {
        return AppointedPlaneViewHolder.createView(data, activity);
    }

    @Override
    public void bindData(View view) {
        // A new holder is bound to the view on every call, so a reused view gets the current
        // plane's data.
        new AppointedPlaneViewHolder(view).setData(data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String room_id = data.getRoom_id();
                ChatRoomEngine roomEngine = App.getInstance().roomEngine;
                // Same room check as the holder's button: the current room is closed only when the
                // target differs.
                if (roomEngine.roomBean.room_id.equals(room_id)) return;
                roomEngine.close("飞机跳转需要关闭当前聊天室！");
                roomEngine.joinRoom(room_id);
            }
        });
    }
}
