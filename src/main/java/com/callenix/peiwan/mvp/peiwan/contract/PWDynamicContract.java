/*
 * Declares the view and presenter sides of a paged dynamic-list screen. The presenter sends block
 * and praise requests built from parameter maps, and the results come back through the view's
 * success or failure callbacks.
 */
package com.callenix.peiwan.mvp.peiwan.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.dynamic.PraiseNum;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;

import java.util.Map;

public interface PWDynamicContract {
    interface PWDynamicView extends IListBaseView<DynamicListBean> {
        void blockSuccess();

        void praiseSuccess(PraiseNum model, int position);

        /**
         * The praise request failed; its message is toasted already.
         */
        void praiseFail();
    }

    interface PWDynamicPresenter extends IListBasePresenter {
        void addBlock(Map<String, String> params);

        /**
         * The position is handed back unchanged in praiseSuccess, so the view knows which row's
         * praise count to refresh.
         */
        void praise(Map<String, String> params, int position);
    }

}
