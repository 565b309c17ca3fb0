/*
 * Declares one request, getwhoWatchMe, which takes a string map. It delivers a WhowatchMeBean list
 * or a no-data signal, and no error callback is declared beyond what IBaseView provides.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;

import java.util.List;
import java.util.Map;

public interface WhoWatchMeContract {

    interface WhoWatchMeView extends IBaseView {


        void whoWatchMeSuccess(List<WhowatchMeBean> orderInfo);

        void whoWarchMeNoData();

    }

    interface WhoWatchMePresenter extends IBasePresenter {

        void getwhoWatchMe(Map<String, String> params);

    }
}
