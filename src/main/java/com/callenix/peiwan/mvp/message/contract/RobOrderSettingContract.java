/*
 * Defines a non-list view that receives a RobOrderBean record and a success signal, and a
 * presenter that fetches that record and submits push settings.
 */
package com.callenix.peiwan.mvp.message.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.message.bean.RobOrderBean;

import java.util.Map;

public interface RobOrderSettingContract {
    interface RobOrderSettingView extends IBaseView {
        void pushRecord(RobOrderBean bean);

        void setSuccess();
    }

    interface RobOrderSettingPresenter extends IBasePresenter {
        void getPushRecord(Map<String, String> params);

        void setPush(Map<String, String> params);
    }
}
