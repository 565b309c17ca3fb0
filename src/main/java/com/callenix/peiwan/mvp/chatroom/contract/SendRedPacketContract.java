/*
 * The view exposes the red packet form as string getters the presenter can read, and has separate
 * success and failure callbacks for the balance and for the send.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketSendBean;

import java.util.Map;

/**
 * Contract of sending a red packet in a room: the form's values, the balance, and the send.
 */
public interface SendRedPacketContract {

    interface View extends IBaseView {

        /**
         * Returns the entered amount as text; the presenter's getMoney of the same name is void,
         * and the balance arrives as a MoneyBean in onGetMoneySuccess.
         */
        String getMoney();

        String getPayType();

        String getRedNum();

        String getNote();

        String getRoomId();

        void onSendSuccess(RedPacketSendBean redPacketSendBean);

        void onSendFail(String msg);

        void onGetMoneySuccess(MoneyBean bean);

        void onGetMoneyFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void getMoney();

        void sendRedPacket(Map<String, String> params);
    }
}
