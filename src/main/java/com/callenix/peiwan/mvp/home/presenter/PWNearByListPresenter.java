/*
 * Fetches a page of nearby PWListBean entries for a list view, using the device location and the
 * shared API and subscriber helpers on AssistantGiftPresenter instead of a contract of its own.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.util.LocationUtil;

public class PWNearByListPresenter extends SimpleListPresenter<IListBaseView<PWListBean>> {

    public PWNearByListPresenter(IListBaseView<PWListBean> mView) {
        super(mView);
    }

    public void getNearbyPwList(int service_id, int page) {
        // Page 1 is passed to ListRefreshSubscriber as a refresh, and any other page number is
        // passed as not a refresh.
        boolean isRefresh = page == 1;
        // Longitude and latitude are read from the LocationUtil singleton at call time and sent
        // along with the service id and page.
        LocationUtil util = LocationUtil.getInstance(App.getInstance());
        double lng = util.getLongitude();
        double lat = util.getLatitude();
        AssistantGiftPresenter.apiService
                .getNearbyPwList(service_id, lng, lat, page)
                .compose(new SchedulerTransformer<>())
                .subscribe(AssistantGiftPresenter.apply(linkedList,
                        new AssistantGiftPresenter.ListRefreshSubscriber<>(mView, isRefresh)));
    }

    public void getNearbyPwList(int page) {
        // This overload sends 0 as service_id.
        getNearbyPwList(0, page);
    }
}
