package com.callenix.peiwan.util;

import android.text.TextUtils;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.image.UpYunCallBack;
import com.google.gson.Gson;
import com.upyun.library.common.ParallelUploader;
import com.upyun.library.common.Params;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.functions.Consumer;

/**
 * Uploads files to the UpYun storage space. Each upload type has its own folder; a file is stored
 * as /folder/yyyyMMdd/random.ext, and that path (the part after the image host
 * {@link Api#UPY_HEADER}) is what the app's server is told. When {@link Api#SERVER_IP} points at
 * another backend (the local stand-in), uploads go to that host too.
 */
public class UpUtils {

    /** The UpYun storage space. */
    static final String BUCKET = "peiwan-img";
    /** The UpYun operator the uploads sign with, and its password. */
    static final String OPERATOR = "peiwan";
    static final String PASSWORD = "peiwan-upload";

    private UpUtils() {
    }

    /**
     * The path this file will be stored under for this upload type: 1 dynamic images, 2 album
     * and settle-in files, 3 dynamic videos, 4 profile videos, 5 chat images, 6 identity cards,
     * 7 avatars, 8 room covers.
     */
    public static String getUpFile(File file, int type) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && dot < name.length() - 1 ? name.substring(dot).toLowerCase(Locale.US) : "";
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "/" + folder(type) + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /**
     * Uploads the file to this path. With blocks true it goes through the block uploader
     * (ParallelUploader), otherwise as one form upload. The listener hears the reply on the main
     * thread: its result is the upload's JSON reply ({@link UpYunCallBack}) or the error.
     */
    public static void fileUpload(File file, String uploadPath, UpCompleteListener listener, boolean blocks) {
        applyHost();
        if (blocks) {
            new ParallelUploader(BUCKET, OPERATOR, PASSWORD).upload(file, uploadPath, null, listener);
        } else {
            Map<String, Object> policy = new HashMap<>();
            policy.put(Params.BUCKET, BUCKET);
            policy.put(Params.SAVE_KEY, uploadPath);
            UploadEngine.getInstance().formUpload(file, policy, OPERATOR, PASSWORD, listener, null);
        }
    }

    /**
     * Uploads the images one after another; when all are stored the consumer gets their paths in
     * the same order. If one fails, the rest are not sent and the consumer is not called.
     */
    public static void imagesUpload(final List<File> files, final int type, final Consumer<List<String>> consumer,
                                    final boolean blocks) {
        uploadAll(files, type, blocks, new Consumer<List<UpYunCallBack>>() {
            @Override
            public void accept(List<UpYunCallBack> callBacks) throws Exception {
                List<String> paths = new ArrayList<>();
                for (UpYunCallBack callBack : callBacks) {
                    paths.add(callBack.getUrl());
                }
                consumer.accept(paths);
            }
        });
    }

    /**
     * Uploads the files in order under paths of this type and hands the parsed replies to the
     * consumer once all succeeded.
     */
    public static void uploadAll(final List<File> files, final int type, final boolean blocks,
                          final Consumer<List<UpYunCallBack>> consumer) {
        uploadNext(files, 0, type, blocks, new ArrayList<UpYunCallBack>(), consumer);
    }

    private static void uploadNext(final List<File> files, final int index, final int type, final boolean blocks,
                                   final List<UpYunCallBack> done, final Consumer<List<UpYunCallBack>> consumer) {
        if (index >= files.size()) {
            try {
                consumer.accept(done);
            } catch (Exception e) {
                LogUtil.e("UpYun", "upload consumer failed", e);
            }
            return;
        }
        File file = files.get(index);
        fileUpload(file, getUpFile(file, type), new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                UpYunCallBack callBack = null;
                if (isSuccess) {
                    try {
                        callBack = new Gson().fromJson(result, UpYunCallBack.class);
                    } catch (RuntimeException e) {
                        LogUtil.e("UpYun", "unreadable upload reply: " + result);
                    }
                }
                if (callBack == null || TextUtils.isEmpty(callBack.getUrl())) {
                    LogUtil.e("UpYun", "upload " + (index + 1) + "/" + files.size() + " failed: " + result);
                    com.callenix.baselibrary.util.ToastUtils.show("图片上传失败，请重试");
                    return;
                }
                done.add(callBack);
                uploadNext(files, index + 1, type, blocks, done, consumer);
            }
        }, blocks);
    }

    private static void applyHost() {
        if (!TextUtils.isEmpty(Api.SERVER_IP)) {
            UploadEngine.getInstance().setHost(Api.SERVER_IP);
        }
    }

    private static String folder(int type) {
        switch (type) {
            case 1:
                return "dynamic";
            case 2:
                return "album";
            case 3:
                return "dynamic_video";
            case 4:
                return "video";
            case 5:
                return "chat";
            case 6:
                return "auth";
            case 7:
                return "avatar";
            case 8:
                return "room";
            default:
                return "file";
        }
    }
}
