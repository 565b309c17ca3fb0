/*
 * Pairs the gift dialog's view and presenter: the presenter loads gifts, bag items and balance or
 * sends a gift, and the view gets one callback for each result.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.bean.MoneyBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.GiftSuccessBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;

import java.util.List;
import java.util.Map;

/**
 * Contract of the gift dialog: gift and bag lists, the balance, and sending a gift.
 */
public interface GiftDialogContract {

    interface GiftDialogView extends IBaseView {

        /**
         * Gets back the same params that were passed to sendGift along with the result.
         */
        void sendGiftSuccess(GiftSuccessBean model, Map<String, String> params);

        void getGiftSuccess(GiftListBean model);

        void bagGiftSuccess(List<LotteryBean> list);

        /**
         * The bag has a separate empty case, apart from bagGiftFail.
         */
        void bagGiftNoData();

        void bagGiftFail(String errMsg);

        void balanceSuccess(MoneyBean model);

        /**
         * Called with no data when the balance cannot pay for the gift.
         */
        void showBalanceNotEnough();
    }

    interface GiftDialogPersenter extends IBasePresenter {

        void sendGift(Map<String, String> map);

        void getGift(Map<String, String> map);

        void getBagGift(Map<String, String> map);

        void getBalance(Map<String, String> map);
    }
}
