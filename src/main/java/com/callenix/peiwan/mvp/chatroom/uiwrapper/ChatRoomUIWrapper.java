/*
 * Groups room UI helpers around one activity, presenter and room. The setting button exists only
 * after registerSettingButton is called, which returns the wrapper so calls can be chained.
 */
package com.callenix.peiwan.mvp.chatroom.uiwrapper;

import android.app.Activity;

import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.presenter.ChatRoomBasePresenter;

/** Holds the room screen's shared UI parts (the more button) for the room activities. */
public class ChatRoomUIWrapper {

    private final Activity activity;
    private final ChatRoomBasePresenter presenter;
    private final RoomBean roomBean;
    /**
     * Null until registerSettingButton runs; each call replaces it with a new wrapper.
     */
    public SettingButtonWrapper settingButton;

    public ChatRoomUIWrapper(Activity activity, ChatRoomBasePresenter presenter, RoomBean roomBean) {
        this.activity = activity;
        this.presenter = presenter;
        this.roomBean = roomBean;
    }

    public ChatRoomUIWrapper registerSettingButton() {
        settingButton = new SettingButtonWrapper(activity, presenter, roomBean);
        return this;
    }
}
