/*
 * Fills and sizes the appointed-gift plane banner, and sends the viewer to the gift's room when
 * its button is pressed. The view fields are filled by AppointedPlaneViewHolder_ViewBinding when
 * the constructor binds. createView builds a sized layout, and setData fills it from an
 * AppointedGiftPlane and keeps the room id for clickPlane.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.ChatRoomEngine;
import com.callenix.peiwan.mvp.chatroom.bean.plane.AppointedGiftPlane;
import com.callenix.peiwan.widget.imageframe.AnimImageView;

public class AppointedPlaneViewHolder {

    AnimImageView ivFrame;
    TextView tvPlane;
    ImageView ivGift;
    Button btPlane;

    private View planeView;
    private String roomId;

    public AppointedPlaneViewHolder(View planeView) {
        this.planeView = planeView;
        // Binding must happen before setData, since setData writes into these fields.
        ButterKnife.bind(this, planeView);
    }

    public void setData(AppointedGiftPlane plane) {
        // Only the static animation type loads a background image into the frame view; the other
        // types leave it as the layout set it.
        if ("static".equals(plane.animation_type)) {
            fetchPlaneBackground(plane.static_img);
        }
        tvPlane.setText(plane.getPlaneText());
        DFImage.getInstance().display(ivGift, plane.getGift_img());
        btPlane.setText(plane.getExplain());
        // Kept for clickPlane, which reads it when the button is pressed.
        roomId = plane.getRoom_id();
    }

    void clickPlane() {
        ChatRoomEngine roomEngine = App.getInstance().roomEngine;
        // Pressing the button for the room already open does nothing. Otherwise the current room
        // is closed before the new one is joined.
        if (roomEngine.roomBean.room_id.equals(roomId)) return;
        roomEngine.close("飞机跳转需要关闭当前聊天室！");
        roomEngine.joinRoom(roomId);
    }

    private void fetchPlaneBackground(String imageUrl) {
        int size = Target.SIZE_ORIGINAL;
        // SIZE_ORIGINAL loads the image at its own pixel size. A failed load shows the theme
        // colour.
        Glide.with(planeView.getContext()).load(imageUrl)
                .override(size, size)
                .placeholder(0)
                .error(R.color.colorTheme)
                .into(ivFrame);
    }

    /**
     * A switch on a String throws NullPointerException when animation_type is null, so the type
     * must be set. For example, big_dynamic gives a 300dp band below the status bar, and an
     * unknown type gives a 32dp band 60dp from the top.
     */
    static View createView(AppointedGiftPlane plane, Context context) {
        View view = View.inflate(context, R.layout.layout_appoint_gift_plane, null);
        int height;
        int margin;
        switch (plane.animation_type) {
            case "big_dynamic":
                height = SizeUtils.dp2px(300);
                margin = BarUtils.getStatusBarHeight();
                break;
            case "small_dynamic":
                height = SizeUtils.dp2px(100);
                margin = SizeUtils.dp2px(30);
                break;
            default:
                height = SizeUtils.dp2px(32);
                margin = SizeUtils.dp2px(60);
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = margin;
        view.setLayoutParams(params);
        return view;
    }
}
