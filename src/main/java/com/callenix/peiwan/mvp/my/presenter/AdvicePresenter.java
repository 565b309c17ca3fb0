/*
 * Posts advice form parameters to the server and reports the outcome to the view. Progress is
 * shown before the request and hidden on every path. A reply with code "1" goes to submitSuccess
 * with the server's message. Any other code, or a request error, goes to submitFail.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.contract.AdviceContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.Map;

import okhttp3.Call;

public class AdvicePresenter extends BasePresenter implements AdviceContract.AdvicePresenter {

    private AdviceContract.AdviceView view;

    public AdvicePresenter(AdviceContract.AdviceView view) {
        this.view = view;
    }

    @Override
    public void submit(Map<String, String> params) {
        view.showProgress();
        okHttpPost(Api.ADVICE, params, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                // The same fixed message is shown for every exception the callback reports,
                // whatever its cause.
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("advice", response.toString());

                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    view.submitSuccess(msg);
                } else {
                    view.submitFail(msg);
                }
                // Progress is hidden after the success or fail callback here, while onError hides
                // it first.
                view.hideProgress();
            }
        });
    }
}
