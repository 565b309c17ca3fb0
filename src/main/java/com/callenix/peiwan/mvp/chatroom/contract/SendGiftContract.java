/*
 * Groups four gift requests whose results come back through separate callbacks, with refreshFail
 * as the view's only failure callback for all of them.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomUserDetail;

import java.util.Map;

/**
 * Contract of sending a gift outside the room dialog: gifts, the receiver's fans info, following, sending.
 */
public interface SendGiftContract {

    interface View extends IBaseView {

        void refreshFail(String errorMessage);

        void getGiftSuccess(GiftListBean data);

        void sendGiftSuccess(GiftSuccessBean data);

        void gzSuccess();

        /**
         * Receives the receiver's fans info as a RoomUserDetail, the same bean
         * RoomUserDetailContract uses for a user's card.
         */
        void getFensAnd(RoomUserDetail data);
    }

    /**
     * Every request takes a string map of parameters.
     */
    interface Persenter extends IBasePresenter {

        void sendGift(Map<String, String> map);

        void getFens(Map<String, String> map);

        void getGz(Map<String, String> map);

        void getGift(Map<String, String> map);
    }
}
