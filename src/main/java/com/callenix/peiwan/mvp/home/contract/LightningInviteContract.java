/*
 * Pairs a view and presenter for loading invite services. loadAllService takes string request
 * parameters, and the view gets an InviteServiceBean on success or a failure callback with no
 * detail.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.home.bean.InviteServiceBean;

import java.util.Map;

public interface LightningInviteContract {
    interface LightningInviteView extends IBaseView {
        void loadSuccess(InviteServiceBean playerData);

        void loadFail();

    }

    interface LightningInvitePresenter extends IBasePresenter {
        void loadAllService(Map<String, String> map);

    }
}
