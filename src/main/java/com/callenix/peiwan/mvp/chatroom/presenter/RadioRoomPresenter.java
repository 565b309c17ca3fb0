/*
 * Sends the radio room's requests and routes each reply to the RadioRoomView: a red-packet check,
 * two guard checks that share one endpoint, a fetch of a user's guards, and a notice that the host
 * went on mic. Every Rx request is subscribed on the io scheduler and observed on the Android main
 * thread, so view callbacks run on the UI thread. The subscriber-based calls add their subscriber
 * to the inherited linkedList before subscribing; checkIsPick uses plain Consumers and
 * hostUpMicNotice uses a Retrofit Call, so neither is added there.
 */
package com.callenix.peiwan.mvp.chatroom.presenter;

import android.util.Log;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.mvp.chatroom.bean.GuardCheckBean;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserAllGuards;
import com.callenix.peiwan.mvp.chatroom.contract.RadioRoomContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioRoomPresenter extends BasePresenter<RadioRoomContract.RadioRoomView> implements RadioRoomContract.RadioRoomPresenter {


    public RadioRoomPresenter(RadioRoomContract.RadioRoomView mView) {
        super(mView);
    }

    /**
     * Shows loading, queries the server about the packet in bean and answers through one of two
     * onCheckRedPacket overloads: the pick-list form or the count form that also carries the
     * avatar string ava. Loading is hidden at the start of both the success and the error
     * consumer.
     */
    @Override
    public void checkIsPick(Map<String, String> map, final String ava, final RedPacketMessageBean bean) {
        mView.showLoading();
        RetrofitEngine.getInstence().API().checkIsPick(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject o) throws Exception {
                Log.e("接待大厅","accept: " + o.toString());
                mView.hideLoading();
                // For code 1 or 3 the reply is parsed as a pick list; any other code takes the
                // redNum branch.
                if(o.get("code").getAsInt()==1 || o.get("code").getAsInt()==3){
                    //已经有人领过红包
                    RedPacketPickBean pickBean = new RedPacketPickBean(o.toString());
                    Log.e("接待大厅","已经有人领过红包: " + o.toString());
                    // isMyPacket becomes true if any picker's tUid equals the logged-in uid, e.g.
                    // pickers A and B with current uid B gives true; a null list leaves it false.
                    // The loop does not stop at the first match.
                    boolean isMyPacket = false;
                    if(pickBean.data.pickLists != null){
                        for (RedPacketPickBean.DataBean.PickListsBean muser : pickBean.data.pickLists) {
                            if(muser.tUid.equals(LoginUtils.getUid())){
                                isMyPacket = true;
                            }
                        }
                    }
                    mView.onCheckRedPacket(isMyPacket,pickBean,bean);
                }else{
                    Log.e("接待大厅","没有人领过红包: " + o.toString());
                    // If redNum is missing, get returns null and getAsString throws; a non-numeric
                    // value makes Integer.valueOf throw. RxJava passes an exception thrown in this
                    // consumer to the error consumer below, which reports a count of 0.
                    String num = o.get("redNum").getAsString();
                    if(num != null ){
                        mView.onCheckRedPacket(Integer.valueOf(num),ava,bean);
                    }


                }
            }
        }, new Consumer<Throwable>() {
            // Network failures, parse failures and exceptions from the success consumer all end
            // here, and the view still receives the count form with 0.
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                Log.e("接待大厅","检查红包异常: " + throwable);
                mView.onCheckRedPacket(0,ava,bean);
            }
        });
    }

    /**
     * userInfo is not sent with the request; it is only handed back to hostCheckSuccess alongside
     * the list. Loading is hidden only in onAfter, so it depends on ArraySubscriber calling that
     * hook.
     */
    @Override
    public void hostCheck(Map<String, String> map, MemberInfo userInfo){
        mView.showLoading();
        ArraySubscriber m = new ArraySubscriber<GuardCheckBean>() {
            @Override
            public void onAfter() {
                mView.hideLoading();
            }

            @Override
            public void onSuccess(List<GuardCheckBean> list) {
                mView.hostCheckSuccess(list,userInfo);
            }

            @Override
            public void onNoData() {
                mView.hostCheckNoData();
            }

            // A server error code is both toasted and reported through hostFail; the numeric code
            // itself is dropped.
            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.hostFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.hostFail(e.getMessage());
            }

        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().guardCheck(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * Same guardCheck request and error handling as hostCheck, but results go to the shangmai
     * callbacks and no member is carried along.
     */
    @Override
    public void shangmaiCheck(Map<String, String> map) {
        mView.showLoading();
        ArraySubscriber m = new ArraySubscriber<GuardCheckBean>() {
            @Override
            public void onAfter() {
                mView.hideLoading();
            }

            @Override
            public void onSuccess(List<GuardCheckBean> list) {
                mView.shangmaiCheckSuccess(list);
            }

            @Override
            public void onNoData() {
                mView.shangmaiCheckNoData();
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
                mView.shangmaiCheckFail(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
                mView.shangmaiCheckFail(e.getMessage());
            }

        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().guardCheck(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * No loading is shown; an empty result is ignored and errors only toast.
     */
    @Override
    public void userAllGuards(Map<String, String> map) {
        ArraySubscriber m = new ArraySubscriber<UserAllGuards>() {

            @Override
            public void onSuccess(List<UserAllGuards> list) {
                mView.allGuardsSuccess(list);
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.msgToast(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                mView.msgToast(e.getMessage());
            }

        };
        linkedList.add(m);
        RetrofitEngine.getInstence().API().userAllGuards(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(m);
    }

    /**
     * Runs radioHostUpMic through Retrofit's enqueue without Rx: the response and any failure are
     * both discarded, and the call is not added to linkedList, so the view learns nothing of the
     * outcome.
     */
    @Override
    public void hostUpMicNotice(Map<String, String> map) {
        RetrofitEngine.getInstence().API().radioHostUpMic(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
