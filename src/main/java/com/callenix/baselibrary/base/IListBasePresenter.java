package com.callenix.baselibrary.base;

import com.callenix.baselibrary.base.ibase.IBasePresenter;

import java.util.Map;

/**
 * A presenter of a paged list: the first page, and each page after it.
 */
public interface IListBasePresenter extends IBasePresenter {

    void refreshList(Map<String, String> params);

    void loadMoreList(Map<String, String> params);
}
