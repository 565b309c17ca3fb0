/*
 * Declares one request, getPwManagerInfo, which takes a string map. It succeeds with an
 * OrderCountBean or fails with a message, on top of the base view and presenter types.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.OrderCountBean;

import java.util.Map;

public interface PwManagerContract {

    interface PwManagerView extends IBaseView {

        void PwManagerSuccess(OrderCountBean bean);

        void PwManagerError(String msg);

    }

    interface PwManagerPresenter extends IBasePresenter {

        void getPwManagerInfo(Map<String, String> params);

    }
}
