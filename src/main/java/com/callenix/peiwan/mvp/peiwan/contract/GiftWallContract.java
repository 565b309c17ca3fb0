/*
 * Couples the gift wall presenter and screen: refreshList answers through the refresh callbacks
 * and loadContent through the load callbacks, each with success, fail and error.
 */
package com.callenix.peiwan.mvp.peiwan.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallListBean;

import java.util.Map;

/**
 * Gift wall contract: first page (refresh) and further pages (load) of a playmate's gift wall.
 */
public interface GiftWallContract {

    interface GiftWallPresenter extends IBasePresenter {

        void refreshList(Map<String, String> params);

        void loadContent(Map<String, String> params);
    }

    interface GiftWallView extends IBaseView {

        void refreshSuccess(PWHomeGiftWallListBean bean);

        /**
         * Fail carries the server's message for a rejected code; error carries the text of a
         * network or HTTP failure.
         */
        void refreshFail(String msg);

        void refreshError(String e);

        void loadSuccess(PWHomeGiftWallListBean bean);

        void loadFail(String msg);

        void loadError(String e);
    }
}
