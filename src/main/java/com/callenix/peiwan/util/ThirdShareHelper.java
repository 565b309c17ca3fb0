package com.callenix.peiwan.util;

import android.app.Activity;
import android.os.Bundle;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.share.QQPlatform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Shares a local image to QQ friends or publishes it to QZone through the QQ SDK, from an
 * activity; the outcome is shown in a toast.
 */
public class ThirdShareHelper {

    /** QQShare.SHARE_TO_QQ_TYPE_IMAGE: a message of one local image. */
    private static final int QQ_TYPE_IMAGE = 5;
    /** QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD: a mood with text and images. */
    private static final int QZONE_TYPE_PUBLISH_MOOD = 3;

    private final Activity activity;

    private ThirdShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ThirdShareHelper from(Activity activity) {
        return new ThirdShareHelper(activity);
    }

    /**
     * Sends the image at this local path to a QQ friend.
     */
    public void shareLocalImage2QQ(String imagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", QQ_TYPE_IMAGE);
        params.putString("imageLocalUrl", imagePath);
        QQPlatform.getTencent().shareToQQ(activity, params, new ResultListener());
    }

    /**
     * Publishes the image at this local path with the summary text to the user's QZone.
     */
    public void publish2QZone(String imagePath, String summary) {
        Bundle params = new Bundle();
        params.putInt("req_type", QZONE_TYPE_PUBLISH_MOOD);
        params.putString("summary", summary);
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        params.putStringArrayList("imageUrl", images);
        QQPlatform.getTencent().publishToQzone(activity, params, new ResultListener());
    }

    private static class ResultListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(UiError error) {
            LogUtil.e("ThirdShareHelper", "QQ share failed: " + error.errorMessage);
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show("分享取消");
        }
    }
}
