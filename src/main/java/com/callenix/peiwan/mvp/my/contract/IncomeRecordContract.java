/*
 * Declares two parallel requests for lists of IncomeRecordBean, getIncomeRecordList and
 * getLodeIncomeRecordList, each taking a string map. Each request has its own success, error and
 * no-data callbacks on the view, so the two kinds of result reach separate methods. Both
 * interfaces extend the base view and presenter types and inherit whatever those declare.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.IncomeRecordBean;

import java.util.List;
import java.util.Map;

public interface IncomeRecordContract {

    interface IncomeRecordView extends IBaseView {

        void getIncomeRecordSuccess(List<IncomeRecordBean> list);
        void getIncomeRecordError(String msg);
        void getIncomeRecordNoData();

        void getLodeIncomeRecordSuccess(List<IncomeRecordBean> list);
        void getLodeIncomeRecordError(String msg);
        void getLodeIncomeRecordNoData();

    }

    interface IncomeRecordPresenter extends IBasePresenter {

        void getIncomeRecordList(Map<String, String> params);

        void getLodeIncomeRecordList(Map<String, String> params);

    }
}
