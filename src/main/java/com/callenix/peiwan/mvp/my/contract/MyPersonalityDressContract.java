/*
 * Declares a single request, getMyPersonalityInfo, which takes a string map and delivers a
 * PersonalityBean list. The view declares no error or no-data callback, so failures can only
 * surface through what IBaseView provides.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;

import java.util.List;
import java.util.Map;

public interface MyPersonalityDressContract {

    interface MyPersonalityDressView extends IBaseView {

        void MyPersonalityInfoSuccess(List<PersonalityBean> list);

    }

    interface MyPersonalityDressPresenter extends IBasePresenter {

        void getMyPersonalityInfo(Map<String, String> params);

    }
}
