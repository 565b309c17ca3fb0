/*
 * A paged gift-detail list contract. The presenter takes a URL and parameters for both refresh and
 * load-more, and the view has three outcomes for each path: data, failure, and either no data or
 * end of list.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;

import java.util.List;
import java.util.Map;

public interface GiftDetailContract {
    public interface GiftDetailPresenter {
        public void refreshList(String url, Map<String, String> params);

        public void loadMoreList(String url, Map<String, String> params);
    }

    public interface GiftDetailView {
        void refreshNoData();

        void refreshFail();

        void refreshSuccess(List<GiftDetailBean> list);

        void loadMoreFail();

        void loadMoreEnd();

        void loadMoreSuccess(List<GiftDetailBean> list);

    }
}
