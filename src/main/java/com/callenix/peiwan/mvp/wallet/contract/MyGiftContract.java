/*
 * A contract for the gift screen. loadGift pairs with loadSuccess, loadFail and loadNoData.
 * exchange pairs with message callbacks, and exchangeMoney pairs with an ExchangeBean callback;
 * all three calls take parameter maps.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.wallet.bean.ExchangeBean;
import com.callenix.peiwan.mvp.wallet.bean.GiftBean;

import java.util.List;
import java.util.Map;

public interface MyGiftContract {

    public interface MyGiftView extends IBaseView {
        public void showProgress();
        public void hideProgress();
        public void loadFail();
        public void loadNoData();
        /**
         * The argument order is gift, guard, sponsor, which differs from the field order gift,
         * sponsor, guard in MyGiftResponseBean, so callers must pass getGuard second.
         */
        public void loadSuccess(List<GiftBean> gift,List<GiftBean> guard,List<GiftBean> sponsor);

        public void exchangeFail(String message);
        public void exchangeSuccess(String message);

        public void moneyFail(String message);
        public void moneySuccess(ExchangeBean bean);
    }

    public interface MyGiftPrensenter extends IBasePresenter {
        public void loadGift(Map<String,String> params);

        public void exchange(Map<String,String> params);

        public void exchangeMoney(Map<String, String> params);
    }
}
