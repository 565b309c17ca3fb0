/*
 * Links three requests to the user card: loading the info has success and failure callbacks, while
 * following and cancelling a follow report only success.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;

import java.util.Map;

/**
 * Contract of a room user's detail card: the user's info and following them.
 */
public interface RoomUserDetailContract {

    interface RoomUserDetailView extends IBaseView {

        void getUserInfoSuccess(RoomUserDetail bean);

        void getUserInfoFail(String msg);

        void followSuccess();

        void cancelFollowSuccess();
    }

    /**
     * The interface name is spelled Persenter; implementations must use that spelling.
     */
    interface RoomUserDetailPersenter extends IBasePresenter {

        void getUserInfo(Map<String, String> map);

        void addFollow(Map<String, String> map);

        void cancelFollow(Map<String, String> map);
    }
}
