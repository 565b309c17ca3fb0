/*
 * Serves three paged room lists to RoomListView: all rooms, collected rooms and the rooms of one
 * tag, each with a refresh call and a load-more call. The all-rooms refresh has its own subscriber
 * because that reply also carries tags and ranking tops. The other five calls pass their
 * endpoint's Observable to the shared refresh or loadMore helpers, which map an
 * ArrayPageSubscriber's outcomes onto the view. All requests run on the io scheduler and report on
 * the main thread.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomListContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.response.ArrayPageResponse;
import com.callenix.peiwan.net.response.ChatRoomListResponse;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Presenter of the paged chat room lists: all rooms (with the tags and ranking tops), collected rooms, rooms of a tag.
 */
public class RoomListPresenter extends BasePresenter<RoomListContract.RoomListView> implements RoomListContract.RoomListPresenter {

    public RoomListPresenter(RoomListContract.RoomListView mView) {
        super(mView);
    }

    @Override
    public void refreshList(Map<String, String> params) {
        // A BaseSubscriber is used so that onNext can read the whole ChatRoomListResponse,
        // including tags and rank; the result code is therefore checked by hand.
        BaseSubscriber<ChatRoomListResponse<RoomListBean>> subscriber = new BaseSubscriber<ChatRoomListResponse<RoomListBean>>() {
            @Override
            public void onNext(ChatRoomListResponse<RoomListBean> response) {
                // Any code other than 1 stops here as a failure, wrapped in an ApiException with
                // the server's message and code, before tags, rank or list are touched.
                if (response.getCode() != 1) {
                    mView.refreshFail(new ApiException(new Throwable(response.getMsg()), response.getCode()));
                    return;
                }
                // Tags and rank are each delivered only when present, and before the list
                // callback, so the view has its headers when the rooms arrive.
                if (response.getTags() != null) {
                    mView.onTagsSuccess(response.getTags());
                }
                if (response.getRank() != null) {
                    mView.onRankSuccess(response.getRank());
                }
                // The rooms sit two levels down, in data.data. A missing outer data or inner list
                // counts as no data, the same as an empty list.
                List<RoomListBean> list = response.getData() == null ? null : response.getData().getData();
                if (list == null || list.isEmpty()) {
                    mView.refreshNoData();
                } else {
                    mView.refreshSuccess(list);
                }
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().chatRoomLists(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadMoreList(Map<String, String> params) {
        // Later pages of all rooms go through the generic loadMore, so tags and rank in those
        // replies are not read.
        loadMore(RetrofitEngine.getInstence().API().chatRoomLists(params));
    }

    @Override
    public void attenRefresh(Map<String, String> params) {
        refresh(RetrofitEngine.getInstence().API().collectionRoomLists(params));
    }

    @Override
    public void attenLoadMore(Map<String, String> params) {
        loadMore(RetrofitEngine.getInstence().API().collectionRoomLists(params));
    }

    @Override
    public void tagsRefresh(Map<String, String> params) {
        refresh(RetrofitEngine.getInstence().API().tagRooms(params));
    }

    @Override
    public void tagsLoadMore(Map<String, String> params) {
        loadMore(RetrofitEngine.getInstence().API().tagRooms(params));
    }

    /**
     * Shared first-page handler: ArrayPageSubscriber splits the reply into success, no data,
     * server code error and transport error, and both error kinds reach refreshFail as an
     * ApiException.
     */
    private void refresh(Observable<? extends ArrayPageResponse<RoomListBean>> observable) {
        ArrayPageSubscriber<RoomListBean> subscriber = new ArrayPageSubscriber<RoomListBean>() {
            @Override
            public void onSuccess(List<RoomListBean> list) {
                mView.refreshSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.refreshNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.refreshFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.refreshFail(e);
            }
        };
        linkedList.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shared next-page handler: an empty page means the list has ended, and errors go to
     * loadMoreFail as an ApiException.
     */
    private void loadMore(Observable<? extends ArrayPageResponse<RoomListBean>> observable) {
        ArrayPageSubscriber<RoomListBean> subscriber = new ArrayPageSubscriber<RoomListBean>() {
            @Override
            public void onSuccess(List<RoomListBean> list) {
                mView.loadMoreSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.loadMoreEnd();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.loadMoreFail(new ApiException(new Throwable(msg), code));
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadMoreFail(e);
            }
        };
        linkedList.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
