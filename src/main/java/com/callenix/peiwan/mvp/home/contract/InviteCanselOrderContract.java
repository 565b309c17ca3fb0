package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

/**
 * Contract of the screen that cancels a flash invite order with a reason.
 */
public interface InviteCanselOrderContract {
    interface InviteCanselOrderView extends IBaseView {
        void CanselOrderSuccess(String message);

        void CanselOrderFail(String message);
    }

    interface InviteCanselOrderPresenter extends IBasePresenter {
        void CanselOrder(Map<String, String> map);
    }
}
