/*
 * Declares three requests that take string maps. getPhone_status answers with a
 * PhoneRemindInfoBean, while setVsmsrenew and setVsmsswitch answer with strings. Each success
 * callback has a matching error callback that carries a message. The view and presenter extend the
 * base types and add these three request pairs.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.PhoneRemindInfoBean;

import java.util.Map;

public interface PhoneRemindContract {

    interface PhoneRemindView extends IBaseView {

        void getPhone_statusSuccess(PhoneRemindInfoBean bean);
        void getPhone_statusError(String msg);

        void setVsmsrenewSuccess(String orderInfo);
        void setVsmsrenewError(String msg);

        void setVsmsswitchSuccess(String orderInfo);
        void setVsmsswitchError(String msg);

    }

    interface PhoneRemindPresenter extends IBasePresenter {

        void getPhone_status(Map<String, String> params);

        void setVsmsrenew(Map<String, String> params);

        void setVsmsswitch(Map<String, String> params);

    }
}
