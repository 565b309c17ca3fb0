/*
 * Pairs the view and presenter shared by chat room screens. Each presenter request sends a
 * parameter map and answers through matching success or fail callbacks on the view; member lookup
 * answers through a passed Consumer instead.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.BannerBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Contract shared by every chat room screen: collecting, gifts, lottery, week star, room config and members.
 */
public interface ChatRoomBaseContract {

    interface ChatRoomBaseView extends IBaseView {

        void collectSuccess();

        void collectFail(String msg);

        void giftSuccess(GiftListBean giftBean);

        void giftFail(String msg);

        void sendGiftSuccess(GiftSuccessBean successBean);

        /**
         * Answers loadLottery with a GiftListBean, while lotterySuccess answers doLottery with a
         * list of prizes.
         */
        void loadLotterySuccess(GiftListBean bean);

        void loadLotteryFail(String msg);

        void lotterySuccess(List<LotteryBean> list);

        void lotteryFail(String msg);

        void weekStarSuccess(List<WeekStarRedPeopleBean> list);

        /**
         * Unlike the other fail callbacks, it gets no message.
         */
        void weekStarFail();

        void bannerSuccess(List<BannerBean> list);

        /**
         * The value arrives as text.
         */
        void updateFireValue(String fireValue);

        void recharageValue(int isShow);

        void onBubble(int bubble);

        /**
         * Carries no data beyond whether the PK team state is shown.
         */
        void showPKTeamState(boolean isVisible);

        /**
         * Answers getSharedGif and has no matching fail callback.
         */
        void getSharedGiftSuccess();
    }

    interface ChatRoomBasePresenter extends IBasePresenter {

        void collectRoom(Map<String, String> params);

        void getGiftList(Map<String, String> params);

        void loadLottery(Map<String, String> params);

        void doLottery(Map<String, String> params);

        void getWeekStar(Map<String, String> params);

        void roomConfig(Map<String, String> params);

        /**
         * Returns its answer through the consumer, not the view, so a caller can act on the result
         * right where it asks.
         */
        void getMemberInfo(RoomBean roomBean, String uid, Consumer<MemberInfo> consumer);

        /**
         * Its result arrives in sendGiftSuccess, which has no matching fail callback.
         */
        void sendGift(Map<String, String> params);

        void getSharedGif();
    }
}
