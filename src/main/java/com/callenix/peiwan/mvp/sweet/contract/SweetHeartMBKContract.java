/*
 * Pairs the magic bean exchange screen with its presenter: each request method on the presenter is
 * answered by callbacks on the view named after it. The dress-up, gift and vip pages each have a
 * success, a no-data and an error callback, so the view can tell an empty page from a failed one.
 */
package com.callenix.peiwan.mvp.sweet.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.sweet.bean.MyInfoBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkGiftListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkPropListBean;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkVipListBean;

import java.util.List;
import java.util.Map;

/**
 * Magic bean exchange contract: dress-up, vip id and gift pages, the user's beans, exchange and vip codes.
 */
public interface SweetHeartMBKContract {

    interface SweetHeartMBKPresenter extends IBasePresenter {

        /**
         * Every request takes a parameter map built by the caller; the three list requests report
         * to the matching Success, NoData and Error callbacks below.
         */
        void getDeckOut(Map<String, String> params);

        void getGift(Map<String, String> params);

        void getVip(Map<String, String> params);

        void getMyInfo(Map<String, String> params);

        /**
         * Answered by exchangeSuccess with a string code, or by exchangeError with a message.
         */
        void sweetExchange(String id, String giveToId);

        void useVipCode(String code);

        void checkVipCode(String code);
    }

    interface SweetHeartMBKView extends IBaseView {

        void getDeckOutSuccess(List<SweetMbkPropListBean> list);

        void getDeckOutNoData();

        void getDeckOutError(String error);

        void getGiftSuccess(List<SweetMbkGiftListBean> list);

        void getGiftNoData();

        void getGiftError(String error);

        void getVipSuccess(List<SweetMbkVipListBean> list);

        void getVipNoData();

        void getVipError(String error);

        void getMyInfoSuccess(MyInfoBean bean);

        void getMyInfoError(String error);

        void exchangeSuccess(String code);

        void exchangeError(String error);

        void useVipCodeSuccess();

        void checkVipCodeSuccess(String code, String vipAccount);
    }
}
