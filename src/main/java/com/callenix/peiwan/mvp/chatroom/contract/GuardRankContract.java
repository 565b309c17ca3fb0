/*
 * Pairs the guard rank view and presenter: a parameter map goes in and the view gets a list, an
 * error text or an empty notice.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.GuardRankBean;

import java.util.List;
import java.util.Map;

/**
 * Contract of the guard ranking.
 */
public interface GuardRankContract {

    interface GuardRankView extends IBaseView {

        void GuardRankSuccess(List<GuardRankBean> data);

        void GuardRankError(String errMsg);

        /**
         * The empty case is separate from the error case.
         */
        void GuardRankNoData();
    }

    interface GuardRankPersenter extends IBasePresenter {

        void getGuardRank(Map<String, String> map);
    }
}
