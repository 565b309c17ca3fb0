/*
 * Declares a read request and a write request that take string maps. getMessageInfo answers with a
 * MessageInfoBean, and setMessage answers with a string. Each success has an error callback that
 * carries a message, on top of the base view and presenter types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.MessageInfoBean;

import java.util.Map;

public interface MessageSettingContract {

    interface MessageSettingView extends IBaseView {

        void getMessageInfoSuccess(MessageInfoBean bean);

        void getMessageInfoError(String msg);

        void setMessageSuccess(String orderInfo);

        void setMessageError(String msg);

    }

    interface MessageSettingPresenter extends IBasePresenter {

        void getMessageInfo(Map<String, String> params);

        void setMessage(Map<String, String> params);

    }
}
