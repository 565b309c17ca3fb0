package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.OrderSetPushBean;

import java.util.Map;

/**
 * Contract of the order push setting: the current setting and changing it.
 */
public interface OrderPushContract {

    interface View extends IBaseView {

        void pushRecord(OrderSetPushBean bean);

        void setSuccess();
    }

    interface Presenter extends IBasePresenter {

        void getPushRecord(Map<String, String> params);

        void setPush(Map<String, String> params);
    }
}
