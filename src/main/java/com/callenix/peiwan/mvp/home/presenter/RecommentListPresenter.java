/*
 * Feeds the view's recommended-playmate list through the same shared apiService,
 * SchedulerTransformer and ListRefreshSubscriber used for the class list. refreshList passes true
 * and loadMoreList passes false, and the params map is sent unchanged in both cases.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.contract.RecommentListContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;

import java.util.Map;

/**
 * Pages the home page's recommended playmates through homePwList (v1 seek without a class).
 */
public class RecommentListPresenter extends BasePresenter<RecommentListContract.RecommentListView>
        implements RecommentListContract.RecommentListPresenter {

    public RecommentListPresenter(RecommentListContract.RecommentListView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        AssistantGiftPresenter.apiService.homePwList(params)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,
                        new AssistantGiftPresenter.ListRefreshSubscriber<PWListBean>(mView, true)));
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        // The request is the same as in refreshList; only the false flag differs, so a next-page
        // call is told apart by the subscriber and not by the request.
        AssistantGiftPresenter.apiService.homePwList(params)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,
                        new AssistantGiftPresenter.ListRefreshSubscriber<PWListBean>(mView, false)));
    }
}
