/*
 * Drives a multi-step application form: loadLevel fetches level options, the picture and audio
 * steps upload files, and submit posts the final form. submitPic and submitMp3 send each file in a
 * signed form POST. submitImgAndAudio uploads both files through the UpYun storage library in
 * parallel, then registers each upload to get a file ID. Every step reports through the shared
 * view field, and the upload steps call showProgress when they start.
 */
package com.callenix.peiwan.mvp.settled.presenter;

import android.util.Pair;

import com.blankj.utilcode.util.DeviceUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;
import com.callenix.peiwan.mvp.settled.contract.SettledContract;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.response.ModelResponse;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MD5Utils;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class SettledPresenter extends BasePresenter implements SettledContract.SettlledPresenter {
    /**
     * Public and set once in the constructor; every callback below reads it when its response
     * arrives.
     */
    public SettledContract.SettlledView view;

    public SettledPresenter(SettledContract.SettlledView view) {
        this.view = view;
    }

    @Override
    public void loadLevel(Map<String, String> option) {
        // Only onResponse is overridden here, so a transport error goes to CallbackString's own
        // onError and the view gets no call.
        okHttpPost(Api.SERVICE_DETAIL, option, new CallbackString() {
            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("GAME", response.toString());
                JsonUtil.optCode(response.toString());
                JsonUtil.optMsg(response.toString());
                List<LevelBean> list = new ArrayList<>();
                List<LevelBean> list1 = new ArrayList<>();


                try {
                    // Each of these four lines parses the whole response again. getJSONObject and
                    // getJSONArray throw if data, "0", "1" or a child array is missing, while
                    // optString gives an empty string for a missing name.
                    String level = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("0").optString("name");
                    String voiceLevel = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("1").optString("name");
                    JSONArray messages = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("0").getJSONArray("child");
                    JSONArray msg = new JSONObject(response.toString()).getJSONObject("data").getJSONObject("1").getJSONArray("child");

                    // Children of "0" fill list and children of "1" fill list1, each in array
                    // order.
                    for (int i = 0; i < messages.length(); i++) {
                        list.add(new LevelBean(messages.getJSONObject(i)));

                    }
                    for (int i = 0; i < msg.length(); i++) {
                        list1.add(new LevelBean(msg.getJSONObject(i)));

                    }
                    String pic=new JSONObject(response.toString()).getJSONObject("data").optString("picture");
                    view.loadSuccess(level, list, voiceLevel, list1,pic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    // 认证资料图片
    @Override
    public void submitPic(Map<String, String> option, File file) {
        // Progress is shown before the request is built. The error path and non-"1" responses hide
        // it below, and the "1" path does not call hideProgress itself.
        view.showProgress();
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Api.SETTLED_FILE);
        // When the channel is null, the from header gets an empty string. String concatenation in
        // the signature below turns that null into the text "null".
        String mChannel = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", mChannel);
        builder.addHeader("from", mChannel == null ? "" : mChannel);
        builder.addHeader("deviceid", DeviceUtils.getAndroidID());
        // Seconds since the epoch, cut to int; this one value is both signed and sent in the time
        // header.
        int time = (int) (System.currentTimeMillis() / 1000L);
        // The signed text is the Android ID, channel and seconds joined with no separator: ID
        // "a1", channel "c" and time 100 give "a1c100". MD5Utils.md5 receives it with the second
        // argument, and the result is lowercased for the auth header.
        String md5 = MD5Utils.md5(DeviceUtils.getAndroidID() + mChannel + time, "YOUR_AUTH_SALT");
        builder.addHeader("auth", md5.toLowerCase());
        builder.addHeader("time", "" + time);

        // Every option entry becomes a form field; the file follows as the part named file, under
        // its own file name.
        for (Map.Entry<String, String> entry : option.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addFile("file", file.getName(), file);
        builder
                .build()
                .execute(new CallbackString() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError is kept so CallbackString's own handling runs before the
                        // view is updated.
                        super.onError(call, e, id);
                        view.hideProgress();
                        view.picFail("网络连接超时，请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.json("pic", response.toString());
                        String code = JsonUtil.optCode(response.toString());
                        String message = JsonUtil.optMsg(response.toString());
                        // On code "1" the view gets data.id as text, or an empty string when id is
                        // absent. A missing data object is only printed.
                        if (code.equals("1")) {
                            try {
                                view.picSuccess(new JSONObject(response.toString()).getJSONObject("data").optString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.picFail(message);
                            view.hideProgress();
                        }
                    }
                });
    }

    /**
     * 提交文件到又拍云
     */
    private Flowable<Pair<String, String>> submitFile(final File Broadpath, final String key) {
        // Nothing uploads until the returned Flowable is subscribed. On success the storage result
        // is parsed with Gson and emitted; on failure an error whose message is key is emitted,
        // and the emitter ignores the onComplete that follows. Each result is then registered
        // through getFileID, and the returned ID is paired with key so merged streams can tell the
        // files apart.
        return Flowable.create(new FlowableOnSubscribe<UpYunCallBack>() {
            @Override
            public void subscribe(final FlowableEmitter<UpYunCallBack> e) throws Exception {
                UpYunBuilder builder = new UpYunBuilder();
                builder.setUploadType(2)
                        .fileUpload(Broadpath, new UpCompleteListener() {

                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                Gson gson = new Gson();
                                if (isSuccess) {
                                    UpYunCallBack upYunCallBack = gson.fromJson(result, UpYunCallBack.class);
                                    e.onNext(upYunCallBack);
                                } else {
                                    e.onError(new Throwable(key));
                                }
                                e.onComplete();
                            }
                        }, true);

            }
        }, BackpressureStrategy.ERROR).flatMap(new Function<UpYunCallBack, Publisher<String>>() {
            @Override
            public Publisher<String> apply(UpYunCallBack upYunCallBack) throws Exception {
                return getFileID(upYunCallBack, key);
            }
        }).map(new Function<String, Pair<String, String>>() {
            @Override
            public Pair<String, String> apply(String s) throws Exception {
                return new Pair<>(key, s);
            }
        });
    }

    /**
     * 获取文件ID
     */
    private Flowable<String> getFileID(UpYunCallBack upYunCallBack, final String key) {
        // Registers an uploaded file with the backend. The name is the last path segment of the
        // returned URL, so "/u/a/photo.jpg" gives "photo.jpg", and the size is sent as decimal
        // text.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("path", upYunCallBack.getUrl());
        map.put("name", new File(upYunCallBack.getUrl()).getName());
        map.put("mime_type", upYunCallBack.getMimetype());
        map.put("size", String.valueOf(upYunCallBack.getFile_size()));
        // The service call is switched by SchedulerTransformer, and concatMap turns each response
        // into exactly one ID or one error.
        return AssistantGiftPresenter.apiService.getFileID(map)
                .compose(new SchedulerTransformer<ModelResponse<Map<String, String>>>())
                .concatMap(new Function<ModelResponse<Map<String, String>>, Publisher<? extends String>>() {
                    @Override
                    public Publisher<? extends String> apply(final ModelResponse<Map<String, String>> mapModelResponse) throws Exception {
                        return Flowable.create(new FlowableOnSubscribe<String>() {
                            @Override
                            public void subscribe(FlowableEmitter<String> e) throws Exception {
                                // A non-OK response becomes an error carrying key, which
                                // submitImgAndAudio uses to choose the failure callback.
                                if (mapModelResponse.isOk()) {
                                    e.onNext(mapModelResponse.getData().get("id"));
                                } else {
                                    e.onError(new Throwable(key));
                                }
                                e.onComplete();
                            }
                        }, BackpressureStrategy.ERROR);
                    }
                });
    }

    /**
     * These strings serve both as the first element of each result pair and as the message of
     * upload errors, so the success and error handlers can route by equality.
     */
    private final String KEY_IMAGE = "key_image";
    private final String KEY_AUDIO = "key_audio";

    /**
     * Not declared in SettledContract, so callers need the SettledPresenter type. Progress is
     * shown on subscribe and hidden on completion or error.
     */
    public void submitImgAndAudio(File image, File audio) {
        // Both uploads run at the same time, so their pairs can arrive in either order. The first
        // error ends the merged stream and cancels the other upload. doOnComplete then does not
        // run, so the error handler calls hideProgress on that path.
        Flowable.merge(submitFile(image, KEY_IMAGE), submitFile(audio, KEY_AUDIO))
                .compose(new SchedulerTransformer<Pair<String, String>>())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // Fires when the merged stream is subscribed, before either upload starts.
                        view.showProgress();
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Runs only after both pairs have reached the subscriber. On full success
                // mp3Success is therefore called twice: once with the audio ID and then here with
                // null.
                view.hideProgress();
                view.mp3Success(null);
            }
        }).subscribe(new Consumer<Pair<String, String>>() {
            @Override
            public void accept(Pair<String, String> result) throws Exception {
                LogUtils.v(result);
                // A pair tagged with neither key is dropped, though submitFile is only given these
                // two tags.
                if (KEY_IMAGE.equals(result.first)) {
                    view.picSuccess(result.second);
                } else if (KEY_AUDIO.equals(result.first)){
                    view.mp3Success(result.second);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors created with KEY_IMAGE or KEY_AUDIO as their message get their own callback.
                // Other errors, such as network or parse failures, match neither key and are
                // reported through picFail with a general message.
                view.hideProgress();
                String key = e.getMessage();
                if (KEY_IMAGE.equals(key)) {
                    view.picFail("认证资料图片上传失败，请重试！");
                } else if (KEY_AUDIO.equals(key)) {
                    view.mp3Fail("语音介绍上传失败，请重试！");
                } else {
                    view.picFail("网络连接超时，请稍后再试");
                }
            }
        });
    }

    // 语音介绍
    @Override
    public void submitMp3(Map<String, String> option, File file) {
        // Same signed form POST as submitPic, sent to the same Api.SETTLED_FILE URL; only the log
        // tag and the view callbacks differ.
        view.showProgress();
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(Api.SETTLED_FILE);
        String mChannel = App.getInstance().walleChannel();
        LogUtils.iTag("Channel", mChannel);
        builder.addHeader("from", mChannel == null ? "" : mChannel);
        builder.addHeader("deviceid", DeviceUtils.getAndroidID());
        int time = (int) (System.currentTimeMillis() / 1000L);
        String md5 = MD5Utils.md5(DeviceUtils.getAndroidID() + mChannel + time, "YOUR_AUTH_SALT");
        builder.addHeader("auth", md5.toLowerCase());
        builder.addHeader("time", "" + time);

        for (Map.Entry<String, String> entry : option.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.addFile("file", file.getName(), file);
        builder
                .build()
                .execute(new CallbackString() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        view.hideProgress();
                        view.mp3Fail("网络连接超时，请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.json("mp3", response.toString());
                        String code = JsonUtil.optCode(response.toString());
                        String message = JsonUtil.optMsg(response.toString());
                        // On code "1" the view gets data.id through mp3Success. Other codes send
                        // the server message to mp3Fail before progress is hidden.
                        if (code.equals("1")) {
                            try {

                                view.mp3Success(new JSONObject(response.toString()).getJSONObject("data").optString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            view.mp3Fail(message);
                            view.hideProgress();
                        }
                    }
                });
    }

    // 提交所有资料
    @Override
    public void submit(Map<String, String> option) {
        // Does not show progress itself. It hides progress on every path that reaches a callback,
        // including a parse failure, since hideProgress runs after the if/else.
        okHttpPost(Api.SETTLED_SUBMIT, option, new CallbackString() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                view.hideProgress();
                view.submitFail("网络连接超时，请稍后再试");
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.json("submit", response.toString());
                String code = JsonUtil.optCode(response.toString());
                String message = JsonUtil.optMsg(response.toString());
                if (code.equals("1")) {
                    try {
                        // The success value is the data's kf_qq string, or an empty string if that
                        // key is absent.
                        view.submitSuccess(new JSONObject(response.toString()).getJSONObject("data").optString("kf_qq"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.submitFail(message);
                }
                view.hideProgress();
            }
        });
    }
}
