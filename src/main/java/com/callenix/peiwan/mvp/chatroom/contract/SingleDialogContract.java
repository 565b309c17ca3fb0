/*
 * Lists the dispatch dialog's four requests and their view results: the current order with success
 * and failure callbacks, the service tabs as a ServiceBean, a sent order as a SendOrderBean, and a
 * change with a bare success callback.
 */
package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.SendOrderBean;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;
import com.callenix.peiwan.mvp.chatroom.bean.ShowOrderBean;

import java.util.Map;

/**
 * Contract of the dispatch dialog: the room's current order, the service tabs, sending and changing an order.
 */
public interface SingleDialogContract {

    interface View extends IBaseView {

        void getTab(ServiceBean bean);

        void showOrderSuccess(ShowOrderBean showOrderBean);

        void showOrderFail();

        void sendOrderSuccess(SendOrderBean sendOrderBean);

        void modifySendOrderSuccess();
    }

    interface Presenter extends IBasePresenter {

        void getShowOrder(Map<String, String> map);

        /**
         * Named getTable here, while its view callback is getTab.
         */
        void getTable(Map<String, String> map);

        void sendOrder(Map<String, String> map);

        void modifySendOrder(Map<String, String> map);
    }
}
