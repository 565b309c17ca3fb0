/*
 * A gift-detail list contract built on the shared list base interfaces. The presenter adds
 * loadData with an int type, and the view handles GiftDetailBean items through IListBaseView.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;

public interface GiftDetailTypeContract {

    public interface GiftDetailTypeView extends IListBaseView<GiftDetailBean> {

    }

    public interface GiftDetailTypePresenter extends IListBasePresenter {
        void loadData(int type);
    }

}
