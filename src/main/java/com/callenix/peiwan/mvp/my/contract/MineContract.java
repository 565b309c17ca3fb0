/*
 * Declares loadUserInfo and changeStatus, each taking a string map. A load ends in loadSuccess
 * with a UserInfoBean, in loadLoginError with a message, or in loadFail with no details. A status
 * change ends in statusSuccess with a LoginStatusBean or in statusFail with a message.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.LoginStatusBean;
import com.callenix.peiwan.mvp.my.bean.UserInfoBean;

import java.util.Map;

public interface MineContract {

    interface MineView extends IBaseView {

        void loadSuccess(UserInfoBean bean);

        void loadLoginError(String msg);

        void loadFail();

        void statusSuccess (LoginStatusBean bean);

        void statusFail(String msg);

    }

    interface MinePresenter extends IBasePresenter {

        void loadUserInfo(Map<String, String> params);

        void changeStatus(Map<String, String> params);

    }
}
