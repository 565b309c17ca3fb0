/*
 * A single shared instance keeps the current listener and the camera's output file between calls,
 * so init must be called before openCamera. That same instance must also receive both activity
 * results. The flow takes two activity round trips. The camera request writes the photo into
 * photoFile, and its result starts the crop screen. The crop screen's own result then reaches the
 * listener as a success, an error or a cancel. Calling init again replaces the listener for any
 * result still pending.
 */
package com.callenix.peiwan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import cn.finalteam.rxgalleryfinal.utils.RxGalleryFileProvider;

/**
 * Takes a photo with the camera app and lets the user crop it square (an avatar). The screen
 * that calls {@link #openCamera()} hands its activity results to {@link #onActivityResult}; the
 * listener given to {@link #init} gets the cropped image.
 */
public class SimpleRxGalleryFinal {

    private static final int REQUEST_CAMERA = 19011;
    /**
     * Caps the crop output at 800 by 800 pixels; with the 1:1 ratio the result is a square no
     * larger than that.
     */
    private static final int CROP_SIZE = 800;

    private static final SimpleRxGalleryFinal instance = new SimpleRxGalleryFinal();

    private RxGalleryFinalCropListener listener;
    private File photoFile;

    public interface RxGalleryFinalCropListener {
        Activity getSimpleActivity();

        void onCropSuccess(Uri uri);

        void onCropCancel();

        void onCropError(String errorMsg);
    }

    public static SimpleRxGalleryFinal get() {
        return instance;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera() {
        if (listener == null) {
            return;
        }
        Activity activity = listener.getSimpleActivity();
        File file = RxGalleryFileProvider.newPhotoFile(activity);
        if (RxGalleryFileProvider.startCapture(activity, file, REQUEST_CAMERA)) {
            // The camera branch of onActivityResult reads the photo from this field and ignores
            // the returned intent.
            photoFile = file;
        } else {
            photoFile = null;
            listener.onCropError("没有可用的相机");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled camera, a cleared file reference or a capture that wrote no file all end
            // as a cancel, not an error.
            if (resultCode != Activity.RESULT_OK || photoFile == null || !photoFile.exists()) {
                listener.onCropCancel();
                return;
            }
            Activity activity = listener.getSimpleActivity();
            // The timestamped name in the cache folder gives each crop a new file. The crop screen
            // reports back to this activity under UCrop.REQUEST_CROP.
            File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            UCrop.of(Uri.fromFile(photoFile), Uri.fromFile(out))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(CROP_SIZE, CROP_SIZE)
                    .start(activity);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && data != null && UCrop.getOutput(data) != null) {
                listener.onCropSuccess(UCrop.getOutput(data));
            } else if (resultCode == UCrop.RESULT_ERROR) {
                Throwable error = data == null ? null : UCrop.getError(data);
                listener.onCropError(error == null ? "裁剪失败" : String.valueOf(error.getMessage()));
            } else {
                // Any other crop result, such as the user backing out of the crop screen, counts
                // as a cancel.
                listener.onCropCancel();
            }
        }
    }
}
