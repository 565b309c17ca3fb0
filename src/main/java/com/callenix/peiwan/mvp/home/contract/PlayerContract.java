/*
 * Pairs a view and presenter for submitting an invite order. loadService takes the order as string
 * parameters, and the view receives the resulting InviteOrderBean or a failure with no detail.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.home.bean.InviteOrderBean;

import java.util.Map;

public interface PlayerContract {
    interface PlayerView extends IBaseView {
        void loadSuccess(InviteOrderBean playerData);

        void loadFail();

    }

    interface PlayerPresenter extends IBasePresenter {
        void loadService(Map<String, String> map);

    }
}
