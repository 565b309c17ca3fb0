/*
 * Checks for a newer app version and downloads the installer. check posts the caller's map to
 * CHECK_VERSION and, on code "1", builds a VersionBean from the response's data object; other
 * codes report the server msg. update fetches the given URL with OkHttpUtils into
 * Constants.FILE_DIR under a fixed file name. It converts download progress into whole percentages
 * and passes the finished File to the view. update shows no progress dialog; the view gets
 * onProgress calls instead.
 */
package com.callenix.peiwan.mvp.setting.presenter;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.setting.bean.VersionBean;
import com.callenix.peiwan.mvp.setting.contract.VersionContract;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionPresenter extends BasePresenter implements VersionContract.VersionPresenter {
    private VersionContract.VersionView view;

    public VersionPresenter(VersionContract.VersionView view) {
        this.view = view;
    }

    @Override
    public void check(Map<String, String> map) {
        view.showProgress();
        okHttpPost(Api.CHECK_VERSION, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.checkFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("check", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // The body is parsed again here because optCode and optMsg only pull out
                        // single fields; data must be a JSON object, or getJSONObject throws.
                        JSONObject json = new JSONObject(response.toString());
                        JSONObject data = json.getJSONObject("data");
                        view.checkSuccess(new VersionBean(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    view.checkFail(msg);
                }
                view.hideProgress();
            }
        });
    }

    @Override
    public void update(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Constants.FILE_DIR, "daofengdj.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is treated as a 0-to-1 fraction; the int cast truncates, so
                        // 0.375 becomes 37 and 0.999 becomes 99.
                        view.onProgress((int)(progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a bare signal reaches the view; the exception is not passed on.
                        view.onError();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        view.onSuccess(response);
                    }
                });
    }
}
