/*
 * Declares get and set requests that take string maps. A get success delivers an OrderSettingBean,
 * and the other outcomes carry messages. The view declares its own progress hooks instead of
 * extending a base type.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.OrderSettingBean;

import java.util.Map;

public interface OrderSettingContract {

    interface OrderSettingView {
        void showProgress();

        void hideProgress();

        void getSuccess(OrderSettingBean bean);

        void getFail(String msg);

        void setSuccess(String msg);

        void setFail(String msg);

    }

    interface OrderSettingPresenter {

        void get(Map<String, String> map);

        void set(Map<String, String> map);
    }
}
