/*
 * Pairs each radio room request with its view callbacks: red packet checks with two
 * onCheckRedPacket overloads, host and shangmai guard checks each with separate success, no-data
 * and failure callbacks, and userAllGuards with allGuardsSuccess.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserAllGuards;

import java.util.List;
import java.util.Map;

/**
 * Contract of the radio room: red packet checks, guard checks before host and mic actions, and the user's guards.
 */
public interface RadioRoomContract {

    interface RadioRoomView extends IBaseView {

        void onCheckRedPacket(int isPick, String avatar, RedPacketMessageBean messageBean);

        void onCheckRedPacket(boolean receive, RedPacketPickBean pickBean, RedPacketMessageBean messageBean);

        /**
         * Hands back a MemberInfo along with the guard list, the same type that hostCheck takes.
         */
        void hostCheckSuccess(List<GuardCheckBean> beans, MemberInfo memberInfo);

        void hostCheckNoData();

        void hostFail(String msg);

        /**
         * Unlike hostCheckSuccess, this result carries no MemberInfo.
         */
        void shangmaiCheckSuccess(List<GuardCheckBean> beans);

        void shangmaiCheckFail(String msg);

        void shangmaiCheckNoData();

        void allGuardsSuccess(List<UserAllGuards> allGuards);
    }

    interface RadioRoomPresenter extends IBasePresenter {

        void checkIsPick(Map<String, String> map, String ava, RedPacketMessageBean bean);

        void hostCheck(Map<String, String> map, MemberInfo userInfo);

        void shangmaiCheck(Map<String, String> map);

        void userAllGuards(Map<String, String> map);

        /**
         * No view callback in this contract reports on this request.
         */
        void hostUpMicNotice(Map<String, String> map);
    }
}
