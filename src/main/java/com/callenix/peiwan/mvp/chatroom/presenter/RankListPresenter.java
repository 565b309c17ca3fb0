/*
 * Loads one ranking tab for RankListView: the host's guard records, or a room's contribution or
 * charm ranking. Each method builds its request map, subscribes on the io scheduler and delivers
 * on the main thread. Every failure, whether a server code or a transport error, ends in
 * refreshFail with a message string. getGx and getMl differ only in endpoint and success callback,
 * and both use the room map built by roomParams.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;
import com.callenix.peiwan.mvp.chatroom.bean.InnerRankList;
import com.callenix.peiwan.mvp.chatroom.contract.RankListContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of one room ranking tab: the host's guards, the room's contribution (rich) or charm ranking.
 */
public class RankListPresenter extends BasePresenter<RankListContract.RankListView> implements RankListContract.RankListPresenter {

    public RankListPresenter(RankListContract.RankListView mView) {
        super(mView);
    }

    @Override
    public void getGuardList(String hostId) {
        Map<String, String> map = new HashMap<>();
        // The guard request reads the logged-in user's token itself, while getGx and getMl use the
        // token the caller passes.
        map.put("token", LoginUtils.getToken());
        // The host's id is sent under the pw_uid key.
        map.put("pw_uid", hostId);
        ArraySubscriber<GuardConfigCollection.GuardRecord> subscriber = new ArraySubscriber<GuardConfigCollection.GuardRecord>() {
            @Override
            public void onSuccess(List<GuardConfigCollection.GuardRecord> list) {
                mView.getGuardListSuccess(list);
            }

            @Override
            public void onNoData() {
                // No data is reported as a successful empty list, so the guard tab clears to empty
                // instead of entering a separate no-data state.
                mView.getGuardListSuccess(new ArrayList<>());
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.refreshFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().getRadioGuardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getGx(String roomId, String token) {
        ModelSubscriber<InnerRankList> subscriber = new ModelSubscriber<InnerRankList>() {
            @Override
            public void onSuccess(InnerRankList list) {
                // Contribution and charm both arrive as InnerRankList, and the view tells them
                // apart only by which success method is called.
                mView.getGxSuccess(list);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.refreshFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().receptionContribute(roomParams(roomId, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getMl(String roomId, String token) {
        ModelSubscriber<InnerRankList> subscriber = new ModelSubscriber<InnerRankList>() {
            @Override
            public void onSuccess(InnerRankList list) {
                // Same shape as getGx: only the charm endpoint and getMlSuccess differ, so a
                // change to one ranking's handling usually needs the same change here.
                mView.getMlSuccess(list);
            }

            @Override
            public void onCodeError(int errorCode, String errorMsg) {
                mView.refreshFail(errorMsg);
            }

            @Override
            public void onHttpError(ApiException exception) {
                mView.refreshFail(exception.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().receptionCharm(roomParams(roomId, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A new map is built per call, so the two ranking requests never share or overwrite each
     * other's parameters. Null arguments are put into the map as given.
     */
    private Map<String, String> roomParams(String roomId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("room_id", roomId);
        return map;
    }
}
