/*
 * Pairs the user-search view and presenter; getInfoList answers through the getInfo* callbacks and
 * loadList through the load* ones, each with success, no-data and failure cases.
 */
package com.callenix.peiwan.mvp.home.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.main.bean.SearchBean;

import java.util.List;
import java.util.Map;

/**
 * Contract of the user search: a new search (getInfo*) and its following pages (load*).
 */
public interface SearchContract {
    interface SearchView extends IBaseView {
        void getInfoSuccess(List<SearchBean> list);

        void getInfoNoData();

        /**
         * Failures arrive as ApiException, so server error codes and network errors reach the view
         * as one type.
         */
        void getInfoFail(ApiException e);

        void loadSuccess(List<SearchBean> list);

        void loadNoData();

        void loadFail(ApiException e);
    }

    interface SearchPresenter extends IBasePresenter {
        void getInfoList(Map<String, String> map);

        void loadList(Map<String, String> map);
    }
}
