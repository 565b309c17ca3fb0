/*
 * Contract between a paged list screen and its presenter. The presenter refreshes or loads more
 * from a URL and parameters, and the view receives success, failure, no-data or end callbacks.
 */
package com.callenix.peiwan.base;

import java.util.List;
import java.util.Map;

public interface ListContract {
    interface ListView<T extends BaseBean> {
        void refreshSuccess(List<T> data);

        void refreshFail();

        void refreshNoData();

        void loadMoreSuccess(List<T> data);

        void loadMoreFail();

        void loadMoreEnd();
    }

    interface ListPresenter<T extends BaseBean> {
        void refreshList(String baseurl, Map<String,String> params);
        void loadMoreList(String baseurl, Map<String,String> params);
    }
}
