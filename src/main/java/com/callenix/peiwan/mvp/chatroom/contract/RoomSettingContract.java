package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

/**
 * Contract of the room settings (name, background and the rest): saving the room info.
 */
public interface RoomSettingContract {

    interface RoomSettingView extends IBaseView {

        void settingSuccess();
    }

    interface RoomSettingPresenter extends IBasePresenter {

        void settingRoom(Map<String, String> map);
    }
}
