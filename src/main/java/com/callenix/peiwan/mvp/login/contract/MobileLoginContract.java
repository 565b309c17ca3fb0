/*
 * Adds a verification-code request and a registration call to the login pattern. The shown
 * presenter reports regis through loginSuccess and loginFail, since the view has no separate
 * registration callbacks.
 */
package com.callenix.peiwan.mvp.login.contract;

import com.callenix.peiwan.mvp.login.bean.LoginBean;

import java.util.Map;

public interface MobileLoginContract {


    interface MobileLoginView {
        void showProgress();

        void hideProgress();

        void loginSuccess(LoginBean loginBean);

        void loginFail(String msg);

        void tLoginSuccess(LoginBean loginBean);

        void tLoginFail(String msg);

        void codeSuccess(String msg);

        void codeFail(String msg);

    }

    interface MobileLoginPresenter {

        void login(Map<String, String> map);

        void tLogin(Map<String, String> map);

        void loadCode(Map<String, String> map);

        void regis(Map<String, String> map);
    }

}
