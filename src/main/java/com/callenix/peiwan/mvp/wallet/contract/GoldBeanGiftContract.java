/*
 * A contract for the gold bean gift screen. The presenter has three parameterless calls: fetch the
 * gift list, fetch the exchange value and run the exchange. The view has methods for the gift
 * list, the ExchangeBean value, and exchange success or error messages.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.GiftBean;

import java.util.List;

public interface GoldBeanGiftContract {

    interface MyGoldBeanGiftView extends IBaseView {
        void showMyGoldBeanGift(List<GiftBean> gift);

        void showMyGoldBeanValue(ExchangeBean exchangeBean);

        void showExchangeMyGoldBeanSuccess(String message);

        void showExchangeMyGoldBeanError(String message);
    }

    interface GoldBeanPresenter extends IBasePresenter {

        void getMyGoldBeanGift();

        void getMyGoldBeanValue();


        void exchangeMyGoldBean();
    }
}
