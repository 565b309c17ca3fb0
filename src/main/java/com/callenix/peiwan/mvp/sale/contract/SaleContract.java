package com.callenix.peiwan.mvp.sale.contract;

import com.callenix.peiwan.bean.CommonBean;

import java.util.List;
import java.util.Map;

/**
 * The paged list of playmates on sale.
 */
public interface SaleContract {

    interface SaleView {
        void refreshSuccess(List<CommonBean> list);

        /**
         * The first page failed or was empty.
         */
        void refreshFail();

        void loadMoreSuccess(List<CommonBean> list);

        void loadMoreFail();

        void loadMoreEnd();
    }

    interface SalePresenter {
        void refreshList(Map<String, String> params);

        void loadMoreList(Map<String, String> params);
    }
}
