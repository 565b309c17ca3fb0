/*
 * Declares a one-call MVP pair: the presenter sends a field map through perfecInfo, and success
 * reaches the view through perfecSuccess with the server message.
 */
package com.callenix.peiwan.mvp.personinfo.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

/**
 * @des 个人页面M：处理真实的接口逻辑；V:显示方法界面；P:获取数据，更新界面
 */
public interface EditInfoContract {
    interface EditInfoPresenter extends IBasePresenter {
        void perfecInfo(Map<String,String> map);
    }

    interface EditInfoView extends IBaseView {
        void perfecSuccess(String msg);
    }
}
