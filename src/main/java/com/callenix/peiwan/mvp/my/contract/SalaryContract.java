/*
 * Declares loadInfo, submit and code requests that take string maps. loadInfo succeeds with an
 * AuthNameBean, codeSuccess carries nothing, and every other outcome carries a string. The view
 * declares its own progress hooks.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.AuthNameBean;

import java.util.Map;

public interface SalaryContract {

    interface SalaryView {
        void showProgress();

        void hideProgress();

        void submitSuccess(String activate_name);

        void submitFail(String activate_name);

        void loadSuccess(AuthNameBean bean);

        void loadFail(String msg);

        void codeSuccess();

        void codeFail(String msg);

    }

    interface SalaryPresenter {

        void loadInfo(Map<String, String> map);

        void submit(Map<String, String> map);

        void code(Map<String, String> map);
    }
}
