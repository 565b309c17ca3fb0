/*
 * Declares a presenter with two requests that take string-keyed parameter maps, and a view with
 * success and error callbacks named after each request: receipt results arrive as a message
 * string, order info as an AssistantOrderBean.
 */
package com.callenix.peiwan.mvp.main.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.main.bean.AssistantOrderBean;

import java.util.Map;

public interface AssistantOrderContract {
    interface AssistantOrderPresenter extends IBasePresenter {
        void receipt(Map<String, String> map);
        void getOrderInfo(Map<String, String> map);
    }

    interface AssistantOrderView extends IBaseView {
        void onReceiptSuccess(String message);

        void onReceipterror(String message);
        void onGetOrderInfoSuccess(AssistantOrderBean info);

        void onGetOrderInfoerror(String message);
    }
}
