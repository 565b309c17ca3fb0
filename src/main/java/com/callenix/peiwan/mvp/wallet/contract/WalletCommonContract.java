/*
 * A paged wallet-history contract shaped like GiftDetailContract, but its view receives
 * WalletCommonBean lists. The presenter takes the URL on every call, so the caller chooses the
 * endpoint each time.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.peiwan.mvp.wallet.bean.WalletCommonBean;

import java.util.List;
import java.util.Map;

public interface WalletCommonContract {
    public interface WalletCommonPresenter {
        public void refreshList(String url,Map<String,String> params);

        public void loadMoreList(String url,Map<String,String> params);
    }

    public interface WalletCommonView {
        void refreshNoData();

        void refreshFail();

        void refreshSuccess(List<WalletCommonBean> list);

        void loadMoreFail();

        void loadMoreEnd();

        void loadMoreSuccess(List<WalletCommonBean> list);

    }

}
