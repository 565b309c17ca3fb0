/*
 * Loads, edits and saves a service entry, reporting each result to the view given to the
 * constructor. loadInfo and loadLevel fill the form from two endpoints. loadMp3 downloads an
 * existing audio clip to disk. submitPic and submitMp3 upload new files, and submit posts the
 * edited fields. Every request is asynchronous, and its callback treats a response "code" of "1"
 * as success, reading values from the "data" object. The two upload methods build the same signed
 * multipart request by hand rather than going through okHttpPost.
 */
package com.callenix.peiwan.mvp.my.presenter;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.mvp.my.bean.SettledEditBean;
import com.callenix.peiwan.mvp.my.contract.SettledEditContract;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettledEditPresenter extends BasePresenter implements SettledEditContract.SettledEditPresenter {

    /**
     * Set once in the constructor; every callback reports through it.
     */
    private SettledEditContract.SettledEditView view;

    public SettledEditPresenter(SettledEditContract.SettledEditView view) {
        this.view = view;
    }

    @Override
    public void loadInfo(Map<String, String> map) {
        // Progress is hidden in the error and non-success branches below.
        view.showProgress();
        okHttpPost(Api.GET_SERVICE_DETAIL, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.infoFail("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("info", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                // Only code "1" counts as success; any other code passes the server's msg to
                // infoFail. If "data" is not an object, the JSONException is only printed and
                // neither infoSuccess nor infoFail runs.
                if (code.equals("1")) {
                    try {
                        view.infoSuccess(new SettledEditBean(new JSONObject(response.toString()).getJSONObject("data")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.infoFail(msg);
                    view.hideProgress();
                }
            }
        });
    }

    @Override
    public void loadMp3(String url, String fileName) {
        // An empty url, or the literal text "null", counts as no clip: mp3null is called and
        // nothing is downloaded.
        if (url.equals("") | url.equals("null")) {
            view.mp3null();
            view.hideProgress();
        } else {
            // FileCallBack writes the body to Constants.FILE_DIR under fileName and hands the
            // saved File to mp3Success.
            OkHttpUtils.get().
                    url(url).
                    build().
                    execute(new FileCallBack(Constants.FILE_DIR, fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.mp3Fail();
                            view.hideProgress();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            view.mp3Success(response);
                            view.hideProgress();
                        }
                    });
        }
    }

    @Override
    public void loadLevel(Map<String, String> map) {
        // Shows no progress itself.
        okHttpPost(Api.SERVICE_DETAIL, map, new CallbackString() {
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("GAME", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                List<LevelBean> list = new ArrayList<>();
                List<LevelBean> list1 = new ArrayList<>();
                try {
                    // Expects data shaped like
                    // {"0":{"name":A,"child":[...]},"1":{"name":B,"child":[...]},"picture":P},
                    // which gives loadSuccess(A, beans from 0's children, B, beans from 1's
                    // children, P). A missing "0", "1" or "child" throws, and loadSuccess is
                    // skipped. A missing name or picture becomes "" through optString.
                    String server_name = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("0").optString("name");
                    String operate_name = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("1").optString("name");
                    JSONArray serviceList = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("0").getJSONArray("child");
                    JSONArray operateList = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("1").getJSONArray("child");
                    String url = new JSONObject(response.toString()).getJSONObject("data").optString("picture");

                    for (int i = 0; i < serviceList.length(); i++) {
                        list.add(new LevelBean(serviceList.getJSONObject(i)));
                    }
                    for (int i = 0; i < operateList.length(); i++) {
                        list1.add(new LevelBean(operateList.getJSONObject(i)));
                    }
                    view.loadSuccess(server_name, list, operate_name, list1, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void submitPic(Map<String, String> map, File file, String url) {
        // A null file means nothing new to upload, so the existing url is passed straight to
        // picSuccess in place of an uploaded id and no request is made.
        if (file == null) {
            view.picSuccess(url);
            return;
        }
        view.showProgress();
        PostFormBuilder builder = OkHttpUtils.post().url(Api.SETTLED_FILE);
        String channels = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", channels);
        // A null channel is sent as an empty header here.
        builder.addHeader("from", channels == null ? "" : channels);
        builder.addHeader("deviceid", DeviceUtils.getAndroidID());
        // The timestamp is in whole seconds since the epoch, cast to int before it becomes text.
        String time = (int) (System.currentTimeMillis() / 1000) + "";
        // auth is the lower-case MD5 of Android ID + channel + time, with a fixed second argument.
        // String concatenation turns a null channel into the text "null" here, even though the
        // "from" header sends "".
        String auth = MD5Utils.md5(DeviceUtils.getAndroidID() + channels + time, "YOUR_AUTH_SALT").toLowerCase();
        builder.addHeader("auth", auth);
        builder.addHeader("time", time);
        // Each map entry becomes a form field, and the file travels as the multipart part "file"
        // under its own name.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addFile("file", file.getName(), file)
                .build()
                .execute(new CallbackString() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        view.hideProgress();
                        view.picFail("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.json("pic", response.toString());
                        String code = JsonUtil.optCode(response.toString());
                        String msg = JsonUtil.optMsg(response.toString());
                        if (code.equals("1")) {
                            try {
                                // On success the view receives data.id, the server's id for the
                                // uploaded picture.
                                view.picSuccess(new JSONObject(response.toString())
                                        .getJSONObject("data").optString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.picFail(msg);
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void submitMp3(Map<String, String> map, File file, String url) {
        // Mirrors submitPic against the same Api.SETTLED_FILE endpoint. This is the String
        // overload of mp3Success, not the File overload used by loadMp3.
        if (file == null) {
            view.mp3Success(url);
            return;
        }
        view.showProgress();
        PostFormBuilder builder = OkHttpUtils.post().url(Api.SETTLED_FILE);
        String channel = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", channel);
        builder.addHeader("from", channel == null ? "" : channel);
        builder.addHeader("deviceid", DeviceUtils.getAndroidID());
        String time = (int) (System.currentTimeMillis() / 1000) + "";
        String auth = MD5Utils.md5(DeviceUtils.getAndroidID() + channel + time, "YOUR_AUTH_SALT").toLowerCase();
        builder.addHeader("auth", auth);
        builder.addHeader("time", time);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addFile("file", file.getName(), file)
                .build()
                .execute(new CallbackString() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        view.hideProgress();
                        view.mp3Fail("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.json("mp3", response.toString());
                        String code = JsonUtil.optCode(response.toString());
                        String msg = JsonUtil.optMsg(response.toString());
                        if (code.equals("1")) {
                            try {
                                view.mp3Success(new JSONObject(response.toString())
                                        .getJSONObject("data").optString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.mp3Fail(msg);
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void submit(Map<String, String> map) {
        // Does not show progress itself, but hides it after every outcome.
        okHttpPost(Api.EDIT_SERVICE, map, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("submit", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String msg = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // On success the view receives data.kf_qq as text, or "" if that field is
                        // absent.
                        view.submitSuccess(new JSONObject(response.toString()).getJSONObject("data").optString("kf_qq"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.submitFail(msg);
                }
                // Runs after both branches, including when parsing "data" fails.
                view.hideProgress();
            }
        });
    }
}
