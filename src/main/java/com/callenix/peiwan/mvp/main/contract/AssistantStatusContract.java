/*
 * Declares a presenter that changes status and fetches info, each from a string map of parameters,
 * and a view whose callbacks, named after those two requests, receive a LoginStatusBean or an
 * AssistantStatusBean on success and a message string on failure.
 */
package com.callenix.peiwan.mvp.main.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.main.bean.AssistantStatusBean;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;

import java.util.Map;

public interface AssistantStatusContract {
    interface AssistantStatusPresenter extends IBasePresenter {
        void changeStatus(Map<String, String> map);

        void getInfo(Map<String, String> map);
    }
    interface AssistantStatusView extends IBaseView {
        void statusSuccess(LoginStatusBean loginStatusBean);

        void statusFail(String msg);
        void onGetInfoSuccess(AssistantStatusBean assistantStatusBean);

        void onGetInfoerror(String message);
    }
}
