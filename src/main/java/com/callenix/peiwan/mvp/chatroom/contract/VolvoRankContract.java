/*
 * Defines one ranking request whose result reaches the view as a VolvoRankBean or as an error
 * message.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.VolvoRankBean;

import java.util.Map;

/**
 * Contract of the app-wide rich (contribution) ranking (day and week).
 */
public interface VolvoRankContract {

    interface VolvoRankView extends IBaseView {

        /**
         * These callback names start with a capital letter; implementations must match that
         * casing.
         */
        void VolvoRankSuccess(VolvoRankBean bean);

        void VolvoRankError(String msg);
    }

    interface VolvoRankPresenter extends IBasePresenter {

        void getVolvoRank(Map<String, String> map);
    }
}
