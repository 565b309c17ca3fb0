/*
 * Pairs the all-categories view and presenter: loadAllService takes request params, and the view
 * hears back through loadSuccess with a ServiceBean or through loadFail with no detail.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;

import java.util.Map;

/**
 * Contract of the all-categories screen: loads the game and recreation categories.
 */
public interface AllServiceContract {
    interface AllServiceView extends IBaseView {
        void loadSuccess(ServiceBean bean);

        void loadFail();
    }

    interface AllServicePresenter extends IBasePresenter {
        void loadAllService(Map<String, String> map);
    }
}
