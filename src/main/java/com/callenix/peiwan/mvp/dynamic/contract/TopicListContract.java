/*
 * Declares a TopicListBean list view and presenter that add nothing, so all behavior comes from
 * the inherited list interfaces.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

public interface TopicListContract {

   interface TopicListView extends IListBaseView<TopicListBean> {
    }

   interface TopicListPresenter extends IListBasePresenter {
    }
}
