/*
 * Declares one request for a PriceRuleBean list that has success, error and no-data callbacks. The
 * presenter here is named ZWExtensionPresenter, which is a separate type from the one with the
 * same simple name in ZWExtensionContract. Imports must therefore qualify it through
 * PriceRuleContract.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.PriceRuleBean;

import java.util.List;
import java.util.Map;

public interface PriceRuleContract {

    interface PriceRuleView extends IBaseView{
        void getPriceRuleInfoSuccess(List<PriceRuleBean> beans);
        void getPriceRuleInfoError(String msg);
        void getPriceRuleInfoNoData();

    }

    interface ZWExtensionPresenter extends IBasePresenter {

        void getPriceRuleInfo(Map<String, String> params);

    }
}
