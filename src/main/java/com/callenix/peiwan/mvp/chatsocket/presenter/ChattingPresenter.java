/*
 * Sends three chat-screen requests and reports each outcome to the ChattingView. loadInfo uses an
 * enqueued Retrofit call and parses the raw JSON itself, turning code "1" into a ChatUserBean.
 * chatReport and receiveAdminGift go through RxJava with a MsgSubscriber that shows loading before
 * the request and hides it in onAfter. Each of those subscribers is added to the inherited
 * linkedList before it subscribes.
 */
package com.callenix.peiwan.mvp.chatsocket.presenter;

import com.callenix.baselibrary.base.BasePresenter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.contract.ChattingContract;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.util.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChattingPresenter extends BasePresenter<ChattingContract.ChattingView> implements ChattingContract.ChattingPresenter {

    public ChattingPresenter(ChattingContract.ChattingView mView) {
        super(mView);
    }

    @Override
    public void loadInfo(Map<String, String> map) {
        // Retrofit on Android delivers enqueued callbacks on the main thread, so the view methods
        // run there.
        RetrofitEngine.getInstence().API().chatUserInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any exception here, such as a missing body or malformed JSON, is printed
                    // and reported to the view through loadFail.
                    String json = response.body().string();
                    LogUtils.iTag("info", json);

                    String code = JsonUtil.optCode(json);
                    String msg = JsonUtil.optMsg(json);

                    // Only code "1" counts as success; the "data" object must then exist, or
                    // getJSONObject throws and the catch reports the failure.
                    if (code.equals("1")) {
                        JSONObject data = new JSONObject(json).getJSONObject("data");
                        ChatUserBean bean = new ChatUserBean(data);

                        mView.loadSuccess(bean);
                    } else {
                        mView.loadFail(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The code argument is empty for a local parsing failure, unlike the server
                    // code passed on above.
                    mView.loadFail("", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the throwable's message goes in as both the code and the
                // message.
                mView.loadFail(t.getMessage(), t.getMessage());
            }
        });
    }

    @Override
    public void chatReport(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                mView.chatReportSuccess(msg);
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.chatReportFail(msg);
            }

            @Override
            public void onHttpError(ApiException ex) {
                // An HTTP failure only shows a toast here and does not call chatReportFail, unlike
                // a code error.
                mView.msgToast(ex.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        // The request runs on the io scheduler and the subscriber's callbacks come back on the
        // main thread, where the view can be touched.
        RetrofitEngine.getInstence().API().chatReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void receiveAdminGift(Map<String, String> map) {
        mView.showLoading();
        MsgSubscriber subscriber = new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                // The map must hold "chat_id" and a "position" that parses as an int, or parseInt
                // throws inside onSuccess; both are read when the reply arrives, not when the
                // request is sent.
                mView.adminGiftSuccess(msg,map.get("chat_id"),Integer.parseInt(map.get("position")));
            }

            @Override
            public void onCodeError(int code, String msg) {
                mView.adminGiftFail(msg);
            }

            @Override
            public void onHttpError(ApiException ex) {
                // Server code errors and HTTP errors both end in adminGiftFail.
                mView.adminGiftFail(ex.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mView.hideLoading();
            }
        };
        linkedList.add(subscriber);
        RetrofitEngine.getInstence().API().adminGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
