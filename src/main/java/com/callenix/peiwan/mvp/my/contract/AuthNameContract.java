/*
 * Declares two requests, code and submit, that the presenter issues with a string map. The view
 * has progress hooks plus its own success and failure callbacks for each request, and only
 * codeSuccess carries no message.
 */
package com.callenix.peiwan.mvp.my.contract;

import java.util.Map;

public interface AuthNameContract {


    interface AuthNameView {

        void showProgress();

        void hideProgress();

        void codeSuccess();

        void codeFail(String msg);

        void submitSuccess(String msg);

        void submitFail(String msg);
    }

    interface AuthNamePresenter {

        /**
         * 获取验证码
         * @param map
         */
        void code(Map<String, String> map);

        void submit(Map<String, String> map);

    }
}
