package com.callenix.peiwan.image;

import com.callenix.peiwan.util.UpUtils;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Uploads one file or a list of images to UpYun under the folder of an upload type (see
 * {@link UpUtils#getUpFile(File, int)}); the replies are UpYun's JSON ({@link UpYunCallBack}).
 */
public class UpYunBuilder {

    private int uploadType;

    public UpYunBuilder setUploadType(int uploadType) {
        this.uploadType = uploadType;
        return this;
    }

    /**
     * Uploads the file; with blocks true through the block uploader, otherwise as one form upload.
     * The listener gets the JSON reply or the error on the main thread.
     */
    public void fileUpload(File file, UpCompleteListener listener, boolean blocks) {
        UpUtils.fileUpload(file, UpUtils.getUpFile(file, uploadType), listener, blocks);
    }

    /**
     * Uploads the images one after another; the consumer gets the replies in the same order once
     * all succeeded (on a failure it is not called, and a toast says so).
     */
    public void imagesUpload(List<File> files, Consumer<List<UpYunCallBack>> consumer, boolean blocks) {
        UpUtils.uploadAll(files, uploadType, blocks, consumer);
    }
}
