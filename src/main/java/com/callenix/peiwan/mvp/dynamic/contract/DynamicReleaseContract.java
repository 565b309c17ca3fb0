/*
 * Declares the publishing contract: the presenter sends a release request and fetches topics, each
 * from a string parameter map, and the view gets a success or failure callback for each, with
 * topics delivered as a list of TopicListBean.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

import java.util.List;
import java.util.Map;

public interface DynamicReleaseContract {
    interface DynamicReleaseView extends IBaseView {
       void releaseSuccess(String msg);
       void releaseFail(String msg);
       void topicSuccess(List<TopicListBean> data);
       void topicFail(String msg);
    }


    interface  DynamicReleasePresenter extends IBasePresenter {
       void release(Map<String, String> map);
       void topicList(Map<String ,String>map);
    }
}
