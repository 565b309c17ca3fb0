package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

/**
 * Contract of the chat room welfare entry: looking up the hot room to join.
 */
public interface ChatRoomWelfareContract {

    interface View extends IBaseView {

        void getHotRoomIdSuccess(String id);
    }

    interface Presenter extends IBasePresenter {

        void getHotRoomId();
    }
}
