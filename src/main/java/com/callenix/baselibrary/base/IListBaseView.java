package com.callenix.baselibrary.base;

import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;

import java.util.List;

/**
 * The view of a paged list: the outcomes of a refresh (first page) and of a load-more (next page).
 *
 * @param <T> the item type
 */
public interface IListBaseView<T> extends IBaseView {

    void refreshSuccess(List<T> list);

    void refreshNoData();

    void refreshFail(ApiException e);

    void loadMoreSuccess(List<T> list);

    /**
     * The last page has been loaded.
     */
    void loadMoreEnd();

    void loadMoreFail(ApiException e);
}
