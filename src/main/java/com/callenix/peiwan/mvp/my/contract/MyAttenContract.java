/*
 * Declares a list of MyAttenBean items that can be refreshed and loaded further, along with atten
 * and cancelAtten actions. Each of the four presenter methods takes a leading string plus a
 * parameter map. The view extends no base type, so it declares its own progress hooks. The refresh
 * and load-more paths have three outcomes each, and the two actions report success or failure with
 * a string.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.MyAttenBean;

import java.util.List;
import java.util.Map;

public interface MyAttenContract {

    interface MyAttenView {
        void showProgress();

        void hideProgress();

        void refreshSuccess(List<MyAttenBean> DetailBeans);

        void refreshError();

        void refreshNoData();

        void loadMoreSuccess(List<MyAttenBean> DetailBeans);

        void loadMoreFail();

        void loadMoreEnd();

        void attenSuccess(String str);

        void attenFail(String str);

        void cancelSuccess(String str);

        void cancelFail(String str);

    }

    interface MyAttenPresenter {

        void refreshList(String str, Map<String, String> params);

        void loadMoreList(String str, Map<String, String> params);

        void cancelAtten(String str, Map<String, String> params);

        void atten(String str, Map<String, String> params);

    }
}
