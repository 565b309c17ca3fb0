/*
 * Couples the medal wall presenter and screen the same way as the gift wall: refresh callbacks
 * answer refreshList, load callbacks answer loadContent.
 */
package com.callenix.peiwan.mvp.peiwan.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeMedalWallListBean;

import java.util.Map;

/**
 * Medal wall contract: first page (refresh) and further pages (load) of a playmate's medal wall.
 */
public interface MedalWallContract {

    interface MedalWallPresenter extends IBasePresenter {

        void refreshList(Map<String, String> params);

        void loadContent(Map<String, String> params);
    }

    interface MedalWallView extends IBaseView {

        void refreshSuccess(PWHomeMedalWallListBean bean);

        void refreshFail(String msg);

        /**
         * Errors arrive as the whole ApiException, not just its message as on the gift wall.
         */
        void refreshError(ApiException e);

        void loadSuccess(PWHomeMedalWallListBean bean);

        void loadFail(String msg);

        void loadError(ApiException e);
    }
}
