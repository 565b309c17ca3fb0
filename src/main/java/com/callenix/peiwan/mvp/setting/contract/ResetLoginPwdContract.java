/*
 * Pairs a presenter that requests one verification code and submits to a caller-given URL with a
 * view that gets progress toggles and success or fail callbacks.
 */
package com.callenix.peiwan.mvp.setting.contract;

import java.util.Map;

public interface ResetLoginPwdContract {
    interface ResetLoginPwdPresenter{
        void code(Map<String,String> map);
        void submit(String url, Map<String,String> map);
    }
    interface ResetLoginPwdView{
        void showProgress();
        void hideProgress();
        void codeSuccess();
        void codeFail(String msg);
        void submitSuccess(String msg);
        void submitFail(String msg);
    }
}
