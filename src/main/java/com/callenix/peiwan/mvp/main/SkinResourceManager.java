/*
 * Keeps one shared manager that asks the server for the skin list and downloads each skin into a
 * skin folder in the app's files directory, named by its alias plus .skin. start triggers the list
 * request. On success, every entry goes through downloadResource, which skips names that would
 * resolve outside that folder and files already present, then streams the file on an IO thread.
 * Failures are only logged.
 */
package com.callenix.peiwan.mvp.main;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.main.bean.SkinAllBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.callback.DownloadProgressCallBack;
import com.callenix.peiwan.net.subscreber.DownloadSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinResourceManager {


    /**
     * Created lazily by getInstance; the constructor makes sure the folder exists.
     */
    private static SkinResourceManager manager;
    private File skinFile;
    private List<SkinAllBean.SkinBean> skinList;

    private final String TAG = "SkinResourceManager";

    private SkinResourceManager() {
        // This is the same folder that CustomSDCardLoader resolves skin names against.
        skinFile = new File(App.getInstance().getFilesDir().getAbsolutePath() + "/skin");
        LogUtils.iTag(TAG, "皮肤资源存放目录" + skinFile.getAbsolutePath());
        if (!skinFile.exists()) {
            skinFile.mkdirs();
        }
    }

    public static SkinResourceManager getInstance(){
        // Built on the first call and reused afterwards.
        if (manager == null) {
            manager = new SkinResourceManager();
        }
        return manager;
    }

    /**
     * 开始调用接口获取皮肤列表
     */
    public void start(){
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("source", "android");
        RetrofitEngine.getInstence().API().skinList(dataMap)
                .compose(new SchedulerTransformer<SkinAllBean>())
                .subscribe(new ModelSubscriber<SkinAllBean>() {
                    @Override
                    public void onSuccess(SkinAllBean skinAllBean) {
                        // A null body is ignored, and code and HTTP errors are only logged, so no
                        // skin download starts on failure.
                        if (skinAllBean != null) {
                            matchResource(skinAllBean.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        LogUtils.iTag(TAG, msg);
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        LogUtils.iTag(TAG, e.getMessage());
                    }
                });
    }

    private void matchResource(List<SkinAllBean.SkinBean> data) {
        // Each entry starts its own download; the iteration itself is synchronous and only starts
        // the asynchronous requests.
        Observable.fromIterable(data)
                .subscribe(new Consumer<SkinAllBean.SkinBean>() {
                    @Override
                    public void accept(SkinAllBean.SkinBean skinBean) throws Exception {
                        downloadResource(skinBean.getUrl(), skinBean.getAlias());
                    }
                });
    }

    /**
     * 开始下载皮肤资源
     *
     * @param url
     */
    private void downloadResource(String url, String alias) {
        File file = new File(skinFile.getAbsolutePath(), alias + ".skin");
        // Rejects aliases whose path resolves outside the folder, for example one containing
        // "../".
        if (!isInSkinDir(file)) {
            LogUtils.iTag(TAG, alias + "资源名称无效");
            return;
        }
        // An existing file is never replaced, so a newer skin under the same alias is not fetched
        // again.
        if (file.exists()) {
            LogUtils.iTag(TAG, alias + "这个资源已经存在");
            return;
        }
        DownloadSubscriber subscriber = new DownloadSubscriber(App.getInstance().getApplicationContext(), skinFile.getAbsolutePath(), alias + ".skin", new DownloadProgressCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                LogUtils.iTag(TAG, path);
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.iTag(TAG, e.getMessage());
            }

            @Override
            public void update(long read, long count, boolean done) {

            }
        });
        // Both the request and its callbacks run on the IO scheduler, so the callbacks must not
        // touch views.
        RetrofitEngine.getInstence().API()
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private boolean isInSkinDir(File file) {
        try {
            // The trailing separator stops a sibling folder such as skin2 from matching the skin
            // prefix, and canonical paths resolve ".." and links before the comparison. An I/O
            // error counts as outside.
            String base = skinFile.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
