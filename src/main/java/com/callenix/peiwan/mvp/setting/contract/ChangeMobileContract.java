/*
 * Pairs a presenter that requests verification codes and submits to a caller-given URL with a view
 * that gets progress toggles plus a success or fail callback for each request.
 */
package com.callenix.peiwan.mvp.setting.contract;

import java.util.Map;

public interface ChangeMobileContract {
    interface ChangeMobilePresenter{
        void code(Map<String,String> map);
        void updataCode(Map<String,String> map);
        void submit(String url, Map<String,String> map);
    }
    interface ChangeMobileView{
        void showProgress();
        void hideProgress();
        void codeSuccess();
        void codeFail(String msg);
        void submitSuccess(String msg);
        void submitFail(String msg);
        void updataCodeSuccess();
        void updataCodeFail(String msg);
    }
}
