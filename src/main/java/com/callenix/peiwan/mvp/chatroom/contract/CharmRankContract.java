/*
 * Pairs a view and a presenter for the charm rank: the presenter gets a parameter map and the view
 * receives either the day and week ranks or an error text.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;

import java.util.Map;

/**
 * Contract of the app-wide charm ranking (day and week).
 */
public interface CharmRankContract {

    interface CharmRankView extends IBaseView {

        void CharmRankSuccess(VolvoRankBean bean);

        void CharmRankError(String error);
    }

    interface CharmRankPresenter extends IBasePresenter {

        /**
         * Reports back only through CharmRankSuccess or CharmRankError.
         */
        void getCharmRank(Map<String, String> map);
    }
}
