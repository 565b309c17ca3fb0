/*
 * Declares an MVP pair: the presenter saves a field map through SaveInfo and requests options
 * through ConstellationInfo, and the view receives SaveInfoSuccess with the server message or
 * getConstellation with ProfessionalBean options.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;

import java.util.List;
import java.util.Map;

public interface ConstellationContract {
    interface ConstellationPresenter extends IBasePresenter {
        void SaveInfo(Map<String,String> map);
        void ConstellationInfo(Map<String,String> map);
    }

    interface ConstellationView extends IBaseView {
        void SaveInfoSuccess(String msg);
        void getConstellation(List<ProfessionalBean> list);
    }
}
