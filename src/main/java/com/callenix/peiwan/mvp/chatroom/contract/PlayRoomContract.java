/*
 * Defines one presenter request and the two view callbacks for its answer; checkIsPick takes an
 * avatar and a message bean besides the request map, and the callbacks carry that same avatar and
 * bean type.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;

import java.util.Map;

/**
 * Contract of the play room: checking whether a red packet was already picked.
 */
public interface PlayRoomContract {

    interface PlayRoomView extends IBaseView {

        /**
         * The parameter lists of this overload and the next match RedPacketHelper's two initWindow
         * overloads.
         */
        void onCheckRedPacket(int isPick, String avatar, RedPacketMessageBean messageBean);

        void onCheckRedPacket(boolean isPick, RedPacketPickBean pickBean, RedPacketMessageBean messageBean);
    }

    interface PlayRoomPresenter extends IBasePresenter {

        void checkIsPick(Map<String, String> map, String ava, RedPacketMessageBean bean);
    }
}
