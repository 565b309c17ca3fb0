// Stand-in for the UpYun upload SDK (com.upyun.library.common.ParallelUploader), written from this app's calls: the file goes up in one form upload (see UploadEngine) instead of parallel blocks.
package com.upyun.library.common;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ParallelUploader {

    private final String bucket;
    private final String operator;
    private final String password;
    private UpProgressListener progressListener;

    public ParallelUploader(String bucket, String operator, String password) {
        this.bucket = bucket;
        this.operator = operator;
        this.password = password;
    }

    public void setOnProgressListener(UpProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Stores file under uploadPath; extra policy entries may come in params (may be null).
     */
    public void upload(File file, String uploadPath, Map<String, String> params, UpCompleteListener listener) {
        Map<String, Object> policy = new HashMap<>();
        if (params != null) {
            policy.putAll(params);
        }
        policy.put(Params.BUCKET, bucket);
        policy.put(Params.SAVE_KEY, uploadPath);
        UploadEngine.getInstance().formUpload(file, policy, operator, password, listener, progressListener);
    }
}
