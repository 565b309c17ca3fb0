/*
 * Declares getInviteSalaryList, which returns InviteSalaryListBean items through success, error
 * and no-data callbacks. It also declares getSalary, which is answered by a string or an error
 * message. Both requests take string maps, and both interfaces extend the base view and presenter
 * types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.InviteSalaryListBean;

import java.util.List;
import java.util.Map;

public interface InviteSalaryContract {

    interface InviteSalaryView extends IBaseView {


        void getInviteSalaryInfoSuccess(List<InviteSalaryListBean> listBean);
        void getInviteSalaryInfoError(String msg);
        void getInviteSalaryInfoNoData();

        void getSalarySuccess(String orderInfo);
        void getSalaryError(String msg);




    }

    interface InviteSalaryPresenter extends IBasePresenter {

        void getInviteSalaryList(Map<String, String> params);

        void getSalary(Map<String, String> params);

    }
}
