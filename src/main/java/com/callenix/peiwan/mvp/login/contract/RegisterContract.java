/*
 * Registration contract: regis returns a parsed LoginBean or a failure message, and loadCode
 * requests a phone verification code reported through codeSuccess or codeFail.
 */
package com.callenix.peiwan.mvp.login.contract;

import com.callenix.peiwan.mvp.login.bean.LoginBean;

import java.util.Map;

public interface RegisterContract {

    interface RegisterView {
        void showProgress();

        void hideProgress();

        /*注册**/
        void regisSuccess(LoginBean loginBean);

        void regisFail(String msg);

        /*获取手机验证码**/
        void codeSuccess(String msg);

        void codeFail(String msg);

    }

    interface RegisterPresenter {

        void regis(Map<String, String> map);

        void loadCode(Map<String, String> map);
    }

}
