/*
 * Login contract with two parallel flows, login and the third-party tLogin. Each reports through
 * its own success callback carrying a LoginBean or its own fail callback carrying a message.
 */
package com.callenix.peiwan.mvp.login.contract;

import com.callenix.peiwan.mvp.login.bean.LoginBean;

import java.util.Map;

public interface LoginContract {


    interface LoginView {
        void showProgress();

        void hideProgress();

        void loginSuccess(LoginBean loginBean);

        void loginFail(String msg);

        void tLoginSuccess(LoginBean loginBean);

        void tLoginFail(String msg);
    }

    interface LoginPresenter {

        void login(Map<String, String> map);

        void tLogin(Map<String, String> map);

    }

}
