/*
 * Gender-selection contract built on the base library's view and presenter interfaces; setGender
 * takes request parameters, and the view receives a success or an error message.
 */
package com.callenix.peiwan.mvp.login.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

public interface SelectGenderContract {

    interface SelectGenderView extends IBaseView {
        void SelectGendSuccess(String message);

        void SelectGendError(String message);

    }

    interface SelectGenderPresenter extends IBasePresenter {
        void setGender(Map<String,String> map);
    }
}
