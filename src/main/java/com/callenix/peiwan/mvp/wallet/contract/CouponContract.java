package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.peiwan.mvp.wallet.bean.CouponBean;

import java.util.List;
import java.util.Map;

/**
 * Coupon list contract: first page (refresh) and further pages (load more) of one coupon status.
 */
public interface CouponContract {

    interface Presenter {

        void refreshList(String url, Map<String, String> params);

        void loadMoreList(String url, Map<String, String> params);
    }

    interface View {

        void refreshSuccess(List<CouponBean> list);

        void refreshNoData();

        void refreshFail();

        void loadMoreSuccess(List<CouponBean> list);

        void loadMoreFail();

        void loadMoreEnd();
    }
}
