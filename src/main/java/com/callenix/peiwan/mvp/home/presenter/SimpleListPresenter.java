/*
 * Abstract base for list presenters that meets IListBasePresenter with empty refreshList and
 * loadMoreList, so subclasses only need to add their own fetch methods.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

public abstract class SimpleListPresenter<V extends IBaseView> extends BasePresenter<V> implements IListBasePresenter {

    public SimpleListPresenter(V mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> params) {

    }

    @Override
    public void loadMoreList(Map<String, String> params) {

    }
}
