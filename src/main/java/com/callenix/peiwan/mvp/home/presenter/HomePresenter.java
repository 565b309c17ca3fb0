/*
 * Feeds the home screen and handles two dispatch actions. loadData fetches one HomeBean and fans
 * its sections out to separate view callbacks, and getDispatchRoomId asks the server for a room id
 * while a loading indicator is shown. saveFastDispatchBehavior posts user behaviour without
 * reporting back. Each request runs on the io scheduler and calls back on the Android main thread.
 * Only loadData uses a ModelSubscriber kept in linkedList; the other two read the raw JsonObject
 * themselves with JsonUtil.
 */
package com.callenix.peiwan.mvp.home.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.home.bean.HomeBean;
import com.callenix.peiwan.mvp.home.contract.HomeContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.JsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    public HomePresenter(HomeContract.HomeView mView) {
        super(mView);
    }

    @Override
    public void loadData(Map<String, String> params) {
        ModelSubscriber<HomeBean> subscriber = new ModelSubscriber<HomeBean>() {
            @Override
            public void onSuccess(HomeBean data) {
                // loadSuccess fires first for any successful response, and then each section is
                // checked on its own. A null section only skips its own callback, so a response
                // with just rank and slide produces loadSuccess, rankSuccess and bannerSuccess and
                // nothing else.
                mView.loadSuccess();
                if (data.getRank() != null) {
                    mView.rankSuccess(data.getRank());
                }
                if (data.getService() != null) {
                    mView.servicesSuccess(data.getService());
                }
                if (data.getSlide() != null) {
                    mView.bannerSuccess(data.getSlide());
                }
                if(data.getLove_wall()!=null){
                    mView.loveWallSuccess(data.getLove_wall());
                }
                if(data.getRoom_rank_info()!=null){
                    mView.roomInfoSuccess(data.getRoom_rank_info());
                }
                if(data.getUpgrade_info()!=null){
                    mView.upGradInfoSuccess(data.getUpgrade_info());
                }

            }

            @Override
            public void onCodeError(int code, String msg) {
                // Both failure paths end in loadFail with a message: the server's msg here and the
                // exception message below.
                mView.loadFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.loadFail(e.getMessage());
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API()
                .home(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getDispatchRoomId(Map<String, String> params) {
        // showLoading is matched by hideLoading at the end of both the success consumer and the
        // error consumer, whatever the response code.
        mView.showLoading();
        RetrofitEngine.getInstence().API()
                .getSpecialRoom(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        String code = JsonUtil.optCode(jsonObject.toString());
                        String msg = JsonUtil.optMsg(jsonObject.toString());
                        // Success means the code string that JsonUtil extracts equals "1", and
                        // then room_id is read from the data object as a string, so data
                        // {"room_id": 42} gives "42". Any other code only shows the server
                        // message.
                        if (code.equals("1")) {
                            JsonElement id = jsonObject.getAsJsonObject("data").get("room_id");
                            mView.getRoomIdSuccess(id.getAsString());
                        } else {
                            mView.msgToast(msg);
                        }
                        mView.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Any stream error, whatever its cause, shows the same fixed timeout text
                        // before the loading indicator is hidden.
                        mView.msgToast("网络连接超时，请稍后再试");
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void saveFastDispatchBehavior(Map<String, String> params) {
        // The response code and message are read but lead to no view call, and errors are dropped,
        // so callers get no feedback from this request.
        RetrofitEngine.getInstence().API()
                .saveUserBehavior(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        String code = JsonUtil.optCode(jsonObject.toString());
                        String msg = JsonUtil.optMsg(jsonObject.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }
}
