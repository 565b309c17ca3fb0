package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.home.bean.AttributeBean;
import com.callenix.peiwan.mvp.home.bean.PWListBean;

import java.util.List;

/**
 * Contract of the paged playmate list of one game class, plus the class's filter attributes.
 */
public interface PWListContract {
    interface PWListView extends IListBaseView<PWListBean> {
        void attrSuccess(List<AttributeBean> data);
    }

    interface PWListPresenter extends IListBasePresenter {
    }
}
