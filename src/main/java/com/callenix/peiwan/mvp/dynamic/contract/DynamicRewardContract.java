/*
 * Declares a DynamicRewardBean list view and presenter that add nothing, so all behavior comes
 * from the inherited list interfaces.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicRewardBean;

public interface DynamicRewardContract {

   interface DynamicRewardView extends IListBaseView<DynamicRewardBean> {
    }

   interface DynamicRewardPresenter extends IListBasePresenter {
    }
}
