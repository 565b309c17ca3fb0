/*
 * Pairs a paged DynamicListBean list view with a presenter that adds praise(map); the view learns
 * the result through onPraiseSuccess, given the item's list position, or through onPraiseFail with
 * error text.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;

import java.util.Map;

public interface DynamicAttenContract {

    interface DynamicAttenView extends IListBaseView<DynamicListBean> {
        //点赞
        void onPraiseSuccess(int position);

        void onPraiseFail(String error);
    }

    interface DynamicAttenPresenter extends IListBasePresenter {
        //点赞
        void praise(Map<String,String> map);
    }
}
