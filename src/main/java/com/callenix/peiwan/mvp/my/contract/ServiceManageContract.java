/*
 * Declares seven presenter requests that take string maps and sit on the base view and presenter
 * types. refreshList answers a ServiceManageBean list through success, failure and no-data
 * callbacks. userPriceLists yields a UserPriceBean. push, InvitePush, delete, edit and change each
 * report success or failure with a string.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.ServiceManageBean;
import com.callenix.peiwan.mvp.my.bean.UserPriceBean;

import java.util.List;
import java.util.Map;

public interface ServiceManageContract {

    interface ServiceManageView extends IBaseView {

        void refreshSuccess(List<ServiceManageBean> beans);

        void refreshFail(String msg);

        void refreshNoData();

        void updataPriceListSuccess(UserPriceBean bean);

        void updataPriceListFail(String msg);

        void pushSuccess(String msg);

        void pushFail(String msg);

        void InvitePushSuccess(String str);

        void InvitePushFail(String str);

        void deleteSuccess(String str);

        void deleteFail(String str);


        void editSuccess(String msg);

        void editFail(String msg);

        void changeSuccess(String msg);

        void changeFail(String msg);

    }

    interface ServiceManagePresenter extends IBasePresenter {

        void refreshList(Map<String, String> params);

        /**
         * The outcomes of this request arrive through the updataPriceList callbacks, whose names
         * do not match this method's name.
         */
        void userPriceLists(Map<String, String> params);


        void push(Map<String, String> params);

        void InvitePush(Map<String, String> params);

        void delete(Map<String, String> params);


        void edit(Map<String, String> params);

        void change(Map<String, String> params);
    }
}
