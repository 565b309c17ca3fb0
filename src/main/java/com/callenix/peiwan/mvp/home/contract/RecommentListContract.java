package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.home.bean.PWListBean;

/**
 * Contract of the paged list of recommended playmates on the home page.
 */
public interface RecommentListContract {
    interface RecommentListView extends IListBaseView<PWListBean> {
    }

    interface RecommentListPresenter extends IListBasePresenter {
    }
}
