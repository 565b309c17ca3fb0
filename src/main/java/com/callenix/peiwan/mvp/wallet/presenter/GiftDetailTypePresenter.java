/*
 * Loads one page of gift-detail records for a report view, choosing among six endpoints from the
 * packed type given at construction. loadData builds the request parameters and sends page 1
 * through refreshList and every other page through loadMoreList. Each of those wraps the view in
 * an AssistantGiftPresenter.ListRefreshSubscriber, passes it through AssistantGiftPresenter.apply
 * with linkedList, and hands it to dispatchType. dispatchType splits type into a category and a
 * direction, then subscribes the subscriber to the matching apiService call through a fresh
 * SchedulerTransformer.
 */
package com.callenix.peiwan.mvp.wallet.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.wallet.bean.GiftDetailBean;
import com.callenix.peiwan.mvp.wallet.contract.GiftDetailTypeContract;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ArrayPageResponse;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物类型报表
 */
public class GiftDetailTypePresenter extends BasePresenter<GiftDetailTypeContract.GiftDetailTypeView> implements
        GiftDetailTypeContract.GiftDetailTypePresenter {
    /**
     * Packed selector fixed at construction, holding category bits plus a direction in bits 0x30;
     * dispatchType reads it on every request.
     */
    private int type;

    public GiftDetailTypePresenter(GiftDetailTypeContract.GiftDetailTypeView mView, int type) {
        super(mView);
        this.type=type;
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // refreshList passes true here and loadMoreList passes false; that flag is the only
        // difference between the two methods.
        AssistantGiftPresenter.ListRefreshSubscriber<GiftDetailBean> subscriber=AssistantGiftPresenter.apply
                (linkedList, new AssistantGiftPresenter.ListRefreshSubscriber<GiftDetailBean>((IListBaseView)
                mView,true));
        dispatchType(subscriber,params);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        AssistantGiftPresenter.ListRefreshSubscriber<GiftDetailBean> subscriber=AssistantGiftPresenter.apply
                (linkedList, new AssistantGiftPresenter.ListRefreshSubscriber<GiftDetailBean>((IListBaseView)
                mView,false));
        dispatchType(subscriber,params);
    }
    /**
     * If the category or the direction matches no case, no request is sent and the subscriber is
     * never subscribed, so the view gets no callback for that page. Example: type 0x13 (19) gives
     * category 3 and direction 16, so getGuardReceiveList runs; type 4 gives category 4 and
     * direction 0, so getSendGoldBeanGiftList runs.
     */
    private void dispatchType(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String,String> params){
        // the gift category sits outside bits 0x30; those bits hold the direction (0 sent, 16 received)
        switch (getType(type)) {
            case 2:

                switch (getFlag(type)) {
                    case 0:
                        getNamingSendList(subscriber,params);
                        break;
                    case 16:
                        getNamingReceiveList(subscriber,params);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (getFlag(type)) {
                    case 0:
                        getGuardSendList(subscriber,params);
                        break;
                    case 16:
                        getGuardReceiveList(subscriber,params);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (getFlag(type)) {
                    case 0:
                        getSendGoldBeanGiftList(subscriber,params);
                        break;
                    case 16:
                        getReceiveGoldBeanGiftList(subscriber,params);
                        break;
                    default:
                        break;
                }
                break;
            // Categories other than 2, 3 and 4, including 0 and 1, send nothing.
            default:

                break;
        }
    }
    /**
     * Clears bits 4 and 5 and keeps every other bit, so 0x13 yields 3; a type with other high bits
     * set matches no case.
     */
    private int getType(int type) {
        return type & ~0x30;
    }

    /**
     * Keeps only bits 4 and 5, giving 0, 16, 32 or 48; only 0 and 16 have cases, so 32 and 48 send
     * nothing.
     */
    private int getFlag(int flag) {
        return flag & 0x30;
    }

    /**
     * The six fetchers differ only in which apiService method they call; params pass through
     * unchanged.
     */
    private void getNamingSendList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getNamingSendList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    private void getNamingReceiveList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getNamingReceiveList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    private void getGuardSendList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getGuardSendList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    private void getGuardReceiveList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getGuardReceiveList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    private void getSendGoldBeanGiftList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getSendGoldBeanGiftList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    private void getReceiveGoldBeanGiftList(ArrayPageSubscriber<GiftDetailBean> subscriber,Map<String, String> params) {
        AssistantGiftPresenter.apiService.getReceiveGoldBeanGiftList(params)
                .compose(getTransformer())
                .subscribe(subscriber);
    }

    /**
     * Page size is fixed at 20, and the token is read from LoginUtils at call time, so each
     * request gets a newly built map.
     */
    private Map<String, String> getParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("limit", "20");
        map.put("page", String.valueOf(page));
        return map;
    }

    private SchedulerTransformer<ArrayPageResponse<GiftDetailBean>> getTransformer() {
        return new SchedulerTransformer<>();
    }

    @Override
    public void loadData(int page) {
        // Only page 1 counts as a refresh; any other value, including 0 or a negative page, takes
        // the load-more path.
        boolean isRefresh = page == 1;
        Map<String, String> params = getParams(page);
        if (isRefresh) {
            refreshList(params);
        } else {
            loadMoreList(params);
        }
    }
}
