/*
 * Declares the presenter and view pair for the companion home page. The presenter loads the
 * profile and sends follow, unfollow and block requests, each built from a parameter map. Each
 * request reports back through its matching view callback.
 */
package com.callenix.peiwan.mvp.peiwan.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;

import java.util.Map;

public interface PWHomeContract {
    interface PWHomePresenter extends IBasePresenter{
        /**
         * 首页数据
         */
        void loadContent(Map<String, String> params);
        /**
         * 取消关注请求
         */
        void cancelFollow(Map<String, String> params);

        /**
         * 添加关注
         */
        void addFollow(Map<String, String> params);

        /**
         * 添加拉黑
         */
        void addBlock(Map<String, String> params);

    }

    interface PWHomeView extends IBaseView{

        /**
         * 添加关注成功
         */
        void addFollowSuccess();

        /**
         * 取消关注成功
         */
        void cancelFollowSuccess();

        /**
         * 加载成功
         */
        void loadSuccess(PWHomeInfoBean model);

        /**
         * 拉黑成功
         */
        void blockSuccess();
        /**
         * 加载失败
         */
        void loadError(ApiException e);

        /**
         * A second failure path that receives only a message string, next to loadError, which
         * receives the ApiException.
         */
        void loadFail(String message);
    }
}
