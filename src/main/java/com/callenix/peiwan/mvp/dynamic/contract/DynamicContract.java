/*
 * Pairs a paged DynamicListBean list view with a presenter that also likes items, fetches a topic
 * list and follows a topic, all taking string parameter maps. Each presenter request has matching
 * view callbacks, and the view also receives an int status through getAttenStatus.
 */
package com.callenix.peiwan.mvp.dynamic.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

import java.util.List;
import java.util.Map;

public interface DynamicContract {

   interface DynamicView extends IListBaseView<DynamicListBean> {
       //点赞
       void onPraiseSuccess(int position, int iflike);

       void onPraiseFail(String error);

       //是否有关注用户动态
       void getAttenStatus(int status);

       //获取试试同款话题返回数据
       void topicSuccess(List<TopicListBean> data);

       void topicFail(String error);

       //关注话题成功
       void attenSuccess();
    }

   interface DynamicPresenter extends IListBasePresenter {
       //点赞
       void praise(Map<String,String> map);

       //试试同款话题列表
        void topicList(Map<String, String>map);

       //关注话题
        void attenTopic(Map<String, String>map);
    }
}
