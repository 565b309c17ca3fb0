/*
 * Splits the update flow into a check that returns a VersionBean or a failure message, and a
 * download whose view callbacks report integer progress, an error, or the saved File.
 */
package com.callenix.peiwan.mvp.setting.contract;

import com.callenix.peiwan.mvp.setting.bean.VersionBean;

import java.io.File;
import java.util.Map;

public interface VersionContract {
    interface VersionPresenter{
        void check(Map<String,String> map);
        void update(String url);
    }
    interface VersionView{
        void showProgress();
        void hideProgress();
        void checkSuccess(VersionBean bean);
        void checkFail(String msg);
        void onProgress(int progress);
        void onError();
        void onSuccess(File response);
    }
}
