/*
 * Password-recovery contract: the view receives a verification-code result and a next-step result,
 * both as plain message strings rather than a parsed bean.
 */
package com.callenix.peiwan.mvp.login.contract;

import java.util.Map;

public interface FindPasswordContract {

    interface FindPasswordView {
        void showProgress();

        void hideProgress();

        /* 获取验证码 */
        void codeSuccess(String msg);

        void codeFail(String msg);

        /* 信息验证 */
        void nextSuccess(String msg);

        void nextFail(String msg);



    }

    interface FindPasswordPresenter {

        void loadCode(Map<String, String> map);

        void next(Map<String, String> map);

    }

}
