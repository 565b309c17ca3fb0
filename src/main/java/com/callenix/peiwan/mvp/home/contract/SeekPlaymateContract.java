/*
 * Pairs a view and presenter for fetching a list of RobBean entries and the details of one entry,
 * each requested with a string parameter map.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;
import com.callenix.peiwan.mvp.home.bean.RobBean;

import java.util.List;
import java.util.Map;

public interface SeekPlaymateContract {
    interface SeekPlaymateView extends IBaseView {
        void getSeekPlaymateSuccess(List<RobBean> robList);

        void getSeekPlaymateError(String msg);

        /**
         * Separate from the error callback, so an empty result and a failed request reach the view
         * by different methods.
         */
        void getSeekPlaymateNodata();

        void getSeekPlaymateDetailsSuccess(InviteOrderBean playerData);

        void getSeekPlaymateDetailsError(String msg);
    }

    interface SeekPlaymatePresenter extends IBasePresenter {
        void getRobList(Map<String, String> map);

        void getRobDetails(Map<String, String> map);
    }
}
