/*
 * Declares getStatus and setExtension, each taking a string map. getStatus succeeds with a
 * ZWExtensionBean from the clothing package. setExtension is answered through the setStatus
 * callbacks with a string, and every error carries a message.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.clothing.bean.ZWExtensionBean;

import java.util.Map;

public interface ZWExtensionContract {

    interface ZWExtensionView extends IBaseView {

        void getStatusSuccess(ZWExtensionBean bean);

        void getStatusError(String msg);

        void setStatusSuccess(String orderInfo);

        void setStatusError(String msg);

    }

    interface ZWExtensionPresenter extends IBasePresenter {

        void getStatus(Map<String, String> params);

        void setExtension(Map<String, String> params);

    }
}
