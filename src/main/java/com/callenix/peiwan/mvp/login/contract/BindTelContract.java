/*
 * Phone-binding contract: loadCode reports through codeSuccess or codeFail, and next reports
 * through nextSuccess with a parsed LoginBean or through nextFail with a message.
 */
package com.callenix.peiwan.mvp.login.contract;

import com.callenix.peiwan.mvp.login.bean.LoginBean;

import java.util.Map;

public interface BindTelContract {

    interface BindTelView {
        void showProgress();

        void hideProgress();

        /* 获取验证码 */
        void codeSuccess(String msg);

        void codeFail(String msg);

        /* 信息验证 */
        void nextSuccess(LoginBean loginBean);

        void nextFail(String msg);



    }

    interface BindTelPresenter {

        void loadCode(Map<String, String> map);

        void next(Map<String, String> map);

    }

}
