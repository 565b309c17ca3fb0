/*
 * Declares get and set requests that take string maps. A get success delivers a taotype string and
 * a boxed Boolean discount, which may be null; set outcomes carry messages.
 */
package com.callenix.peiwan.mvp.my.contract;

import java.util.Map;

public interface DiscountContract {

    interface DiscountView {
        void showProgress();

        void hideProgress();

        void getSuccess(String taotype, Boolean discount);

        void getFail(String msg);

        void setSuccess(String msg);

        void setFail(String msg);

    }

    interface DiscountPresenter {

        void get(Map<String, String> map);

        void set(Map<String, String> map);
    }
}
