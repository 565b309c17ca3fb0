/*
 * Loads the paged playmate list for the view: both methods send the same homePwList request with
 * the caller's params and differ only in the flag given to ListRefreshSubscriber, true for a
 * refresh and false for a next page. Scheduling comes from SchedulerTransformer, and the
 * subscriber goes through AssistantGiftPresenter.apply together with this presenter's linkedList.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.contract.PWListContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;

import java.util.Map;

/**
 * Pages the playmates of one game class through homePwList (v1 seek), with the caller's class, sort and filter params.
 */
public class PWListPresenter extends BasePresenter<PWListContract.PWListView> implements PWListContract.PWListPresenter {

    public PWListPresenter(PWListContract.PWListView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // Class, sort, filter and paging all travel in params; this method adds nothing to them.
        AssistantGiftPresenter.apiService.homePwList(params)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,
                        new AssistantGiftPresenter.ListRefreshSubscriber<PWListBean>(mView, true)));
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        AssistantGiftPresenter.apiService.homePwList(params)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,
                        new AssistantGiftPresenter.ListRefreshSubscriber<PWListBean>(mView, false)));
    }
}
