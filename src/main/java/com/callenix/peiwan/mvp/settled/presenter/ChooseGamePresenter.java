/*
 * Fetches the lists a user picks games from and hands them to a view. loadGame posts the given
 * options and splits the response's data into two GameBean lists, one per key.
 * getServiceMakeMoneyList goes through a shared reactive service and gives the subscriber's list
 * to the view. Both report failures only through the view's loadFail, and the view set in the
 * constructor receives every callback.
 */
package com.callenix.peiwan.mvp.settled.presenter;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.my.bean.ServiceMakeMoney;
import com.callenix.peiwan.mvp.settled.bean.GameBean;
import com.callenix.peiwan.mvp.settled.contract.ChooseGameContract;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ArraySubscriber;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseGamePresenter extends BasePresenter implements ChooseGameContract.ChooseGamePresenter {
    /**
     * Set once in the constructor and dereferenced from every network callback below, so it must
     * not be null when a response arrives.
     */
    private ChooseGameContract.ChooseGameView view;

    public ChooseGamePresenter(ChooseGameContract.ChooseGameView view) {
        this.view = view;
    }

    @Override
    public void getServiceMakeMoneyList() {
        // Uses the static apiService held by AssistantGiftPresenter and the current login token.
        // SchedulerTransformer is applied before subscribing, and ArraySubscriber routes the
        // outcome to one of the four callbacks below.
        AssistantGiftPresenter.apiService.getServiceMakeMoneyList(LoginUtils.getToken()).compose(new SchedulerTransformer<>())
                .subscribe(new ArraySubscriber<ServiceMakeMoney>() {
                    @Override
                    public void onSuccess(List<ServiceMakeMoney> result) {
                        view.showServiceMakeMoneyListSuccess(result);
                    }

                    // An empty result lands here, and no view method runs for it.
                    @Override
                    public void onNoData() {

                    }

                    // Server-side rejection and transport failure both map to loadFail, so the
                    // view gets only a message string to tell them apart.
                    @Override
                    public void onCodeError(int code, String message) {
                        view.loadFail(message);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        view.loadFail(e.getMessage());
                    }
                });
    }

    @Override
    public void loadGame(Map<String, String> option) {
        // Posts the options to Api.SERVICE_CHOOSE through the BasePresenter helper. The response
        // is handled as text and read by JsonUtil before any JSONObject is built.
        okHttpPost(Api.SERVICE_CHOOSE, option, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Any transport error, not only a timeout, reaches the view as this one fixed
                // message.
                view.loadFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("Games", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String message = JsonUtil.optMsg(response.toString());
                // Only the code string "1" counts as success; any other code sends the server's
                // message to loadFail.
                if (code.equals("1")) {
                    try {
                        JSONObject object0 = new JSONObject(response.toString()).getJSONObject("data");

                        // getJSONArray throws if a key is absent. Without "1", neither list
                        // reaches the view. Without only "2", the game list is already shown but
                        // the amuse list never is. A JSONException is printed and then reported
                        // through loadFail.
                        JSONArray messages = object0.getJSONArray("1");
                        // Each element of array "1" becomes one GameBean, in array order. An empty
                        // array still produces a call with an empty list.
                        List<GameBean> list = new ArrayList<>();
                        for (int i = 0; i < messages.length(); i++) {
                            list.add(new GameBean(messages.getJSONObject(i)));
                        }
                        view.showGameListSuccess(list);

                        JSONArray result = object0.getJSONArray("2");
                        List<GameBean> list1 = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            list1.add(new GameBean(result.getJSONObject(i)));
                        }
                        view.showAmuseListSuccess(list1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.loadFail("数据异常，请稍后再试");
                    }
                } else {
                    view.loadFail(message);
                }

            }
        });
    }
}
