/*
 * Builds on the base view and presenter types with two request pairs, each taking a string map.
 * getCautionMoneyInfo answers with a CautionMoneyBean or an error message, and setbond_status
 * answers with a string or an error message. The presenter method is spelled setbond_status, while
 * the view callbacks use setBond_status.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.CautionMoneyBean;

import java.util.Map;

public interface CautionMoneyContract {

    interface CautionMoneyView extends IBaseView {

        void getCautionMoneyInfoSuccess(CautionMoneyBean bean);

        void getCautionMoneyInfoError(String msg);

        void setBond_statusSuccess(String orderInfo);

        void setBond_statusError(String msg);

    }

    interface CautionMoneyPresenter extends IBasePresenter {

        void getCautionMoneyInfo(Map<String, String> params);

        void setbond_status(Map<String, String> params);

    }
}
