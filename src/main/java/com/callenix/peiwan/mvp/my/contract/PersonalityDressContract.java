/*
 * Declares two requests that take string maps. getPersonalityInfo delivers a PersonalityBean list,
 * and loadUserInfo delivers a UserInfoBean. Only success callbacks are declared, so any failure
 * handling has to come from the base view and presenter types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.PersonalityBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

public interface PersonalityDressContract {

    interface PersonalityDressView extends IBaseView {
        void PersonalityInfoSuccess(List<PersonalityBean> list);
        void loadSuccess(UserInfoBean bean);
    }

    interface PersonalityDressPresenter extends IBasePresenter {

        void getPersonalityInfo(Map<String, String> params);

        void loadUserInfo(Map<String, String> params);

    }
}
