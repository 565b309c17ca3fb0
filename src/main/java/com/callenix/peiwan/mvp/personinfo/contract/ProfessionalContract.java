/*
 * Declares an MVP pair parallel to ConstellationContract: SaveInfo submits a field map and
 * ProfessionalInfo requests options, answered by SaveInfoSuccess with a message and
 * getProfessional with ProfessionalBean items.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;

import java.util.List;
import java.util.Map;

public interface ProfessionalContract {
    interface ProfessionalPresenter extends IBasePresenter {
        void SaveInfo(Map<String,String> map);
        void ProfessionalInfo(Map<String,String> map);
    }

    interface ProfessionalView extends IBaseView {
        void SaveInfoSuccess(String msg);
        void getProfessional(List<ProfessionalBean> list);
    }
}
