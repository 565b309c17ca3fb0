/*
 * Declares the service page's presenter requests and the view callbacks answering them: service
 * details through loadContent, comments paged by refreshList and loadMoreList, the voice sample by
 * downloadMp3, and follow changes.
 */
package com.callenix.peiwan.mvp.peiwan.contract;

import android.content.Context;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.CommentsBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWServiceBean;

import java.util.List;
import java.util.Map;

/**
 * Skill service page contract: service details, its voice intro download, comments and follow.
 */
public interface PWServiceContrat {

    interface PWServicePresenter extends IBasePresenter {

        void loadContent(Map<String, String> params);

        /**
         * Saves url under destDir as fileName; the result comes back through downloadSuccess with
         * the path or through downloadFail.
         */
        void downloadMp3(Context context, String destDir, String fileName, String url);

        void refreshList(Map<String, String> params);

        void loadMoreList(Map<String, String> params);

        void addFollow(Map<String, String> params);

        void cancelFollow(Map<String, String> params);
    }

    interface PWServiceView extends IBaseView {

        void loadSuccess(PWServiceBean model);

        void loadFail(String msg);

        void loadError(ApiException e);

        /**
         * getCommentsNumber and getRating are callbacks that receive the comment count and the
         * rating text.
         */
        void getCommentsNumber(int count);

        void getRating(String rating);

        void downloadSuccess(String path);

        void downloadFail(ApiException e);

        void addFollowSuccess();

        void cancelFollowSuccess();

        void refreshSuccess(List<CommentsBean> list);

        /**
         * An empty first comment page is reported here instead of through refreshSuccess.
         */
        void refreshNoData();

        void refreshFail(ApiException e);

        void loadMoreSuccess(List<CommentsBean> list);

        /**
         * Signals that no further comment pages remain.
         */
        void loadMoreEnd();

        void loadMoreFail(ApiException e);
    }
}
