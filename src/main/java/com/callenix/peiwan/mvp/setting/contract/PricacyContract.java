/*
 * Links a presenter that loads and saves the user's hide options with a view that receives a
 * UserHideOptionBean, a save message, or a save-error signal that carries no message.
 */
package com.callenix.peiwan.mvp.setting.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.setting.bean.UserHideOptionBean;

import java.util.Map;

public interface PricacyContract {
    interface PricacyPresenter extends IBasePresenter {
        void getInfoSuccess(Map<String, String> map);
        void SaveInfo(Map<String, String> map);
    }

    interface PricacyView extends IBaseView {
        void getInfoSuccess(UserHideOptionBean bean);
        void SaveInfoSuccess(String msg);
        void SaveInfoError();
    }
}
