/*
 * Declares three presenter requests that take string maps: getService, check and submit.
 * getService yields a ServiceBean list or a message, and submit yields a message either way. check
 * has three outcomes: checkYes with an EightBean, then checkNo and checkFail, neither of which
 * carries data.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.EightBean;
import com.callenix.peiwan.mvp.my.bean.ServiceBean;

import java.util.List;
import java.util.Map;

public interface EightContract {
    interface EightView {
        void showProgress();

        void hideProgress();

        void getSuccess(List<ServiceBean> beans);

        void getFail(String msg);

        void checkYes(EightBean bean);

        void checkNo();

        void checkFail();

        void submitSuccess(String msg);

        void submitFail(String msg);

    }

    interface EightPresenter {
        void getService(Map<String, String> map);

        void check(Map<String, String> map);

        void submit(Map<String, String> map);
    }
}
