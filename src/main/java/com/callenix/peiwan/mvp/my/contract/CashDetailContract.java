/*
 * Declares a refresh-and-load-more list of CashDetailBean items. refreshList and loadMoreList each
 * take a parameter map, and the view has three outcome callbacks for each path: items, failure,
 * and no data or end.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.CashDetailBean;

import java.util.List;
import java.util.Map;

public interface CashDetailContract {

    interface CashDetailView {

        void refreshSuccess(List<CashDetailBean> DetailBeans);

        void refreshError();

        void refreshNoData();

        void loadMoreSuccess(List<CashDetailBean> DetailBeans);

        void loadMoreFail();

        void loadMoreEnd();

    }

    interface CashDetailPresenter {

        void refreshList(Map<String, String> params);

        void loadMoreList(Map<String, String> params);

    }
}
