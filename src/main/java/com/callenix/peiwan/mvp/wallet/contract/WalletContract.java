/*
 * A contract for the wallet summary. loadContent takes a parameter map, and the view gets a
 * WalletBean on success or a message on failure, plus progress show and hide calls.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.peiwan.mvp.wallet.bean.WalletBean;

import java.util.Map;

public interface WalletContract {

    public interface WalletPresenter {
        public void loadContent(Map<String, String> params);
    }

    public interface WalletView {
        public void showProgress();
        public void hideProgress();
        public void loadSuccess(WalletBean bean);
        public void loadFail(String message);
    }
}
