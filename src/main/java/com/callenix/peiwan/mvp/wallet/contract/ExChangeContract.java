/*
 * Links the coupon CDK exchange screen with its presenter: one request with caller-built
 * parameters, answered by a success or a failure callback that each carry a message.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

/**
 * Coupon CDK exchange contract.
 */
public interface ExChangeContract {

    interface ExChangePresenter extends IBasePresenter {

        void loadContent(Map<String, String> params);
    }

    interface ExChangeView extends IBaseView {

        void loadSuccess(String msg);

        void loadFail(String msg);
    }
}
