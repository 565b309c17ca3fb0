/*
 * Turns a ShareParam into a Bundle of QQ share keys and starts QQEntryActivity with that Bundle as
 * intent extras. A single static Tencent instance is created lazily and shared by every
 * QQPlatform. Validation happens while the Bundle is built, so missing required fields throw
 * IllegalArgumentException before any activity starts.
 */
package com.callenix.peiwan.util.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.callenix.peiwan.App;
import com.callenix.peiwan.wxapi.QQEntryActivity;
import com.tencent.tauth.Tencent;

/**
 * QQ平台简单封装类
 */
public class QQPlatform implements Platform {

    private static Tencent tencent;

    /**
     * Created on the first call and reused afterwards; the constructor calls it so the instance
     * exists before any share.
     */
    public static Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());
        }
        return tencent;
    }

    /**
     * Package-private, so only classes in this package can construct it.
     */
    QQPlatform() {
        getTencent();
    }

    private void gotoShare(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QQEntryActivity.class);
        intent.putExtras(bundle);
        // Uses the context that ShareParam.show stored.
        context.startActivity(intent);
    }

    private Bundle shareParam2Bundle(ShareParam shareParam) {
        Bundle params = new Bundle();
        // A default share needs both url and title; an empty value for either throws.
        if (SHARE_TYPE_DEFAULT == shareParam.shareType) {
            if (TextUtils.isEmpty(shareParam.url)) {
                throw new IllegalArgumentException("必需填写这条分享消息被好友点击后的跳转URL");
            }
            if (TextUtils.isEmpty(shareParam.title)) {
                throw new IllegalArgumentException("必需填写分享的标题");
            }
            params.putString("title", shareParam.title);
            params.putString("targetUrl", shareParam.url);
            params.putInt("req_type", 1);
        }

        // Independent of the block above: an image share needs imagePath. A shareType other than 0
        // or 1 sets neither branch's keys.
        if (SHARE_TYPE_IMAGE == shareParam.shareType) {
            if (TextUtils.isEmpty(shareParam.imagePath)) {
                throw new IllegalArgumentException("必需填写需要分享的本地图片路径");
            }
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareParam.imagePath);
        }
        // Optional fields are added only when non-empty, so they are simply absent otherwise.
        if (!TextUtils.isEmpty(shareParam.text)) {
            params.putString("summary", shareParam.text);
        }
        if (!TextUtils.isEmpty(shareParam.imageUrl)) {
            params.putString("imageUrl", shareParam.imageUrl);
        }
        if (!TextUtils.isEmpty(shareParam.appName)) {
            params.putString("appName", shareParam.appName);
        }
        // Platforms other than QQ_FRIENDS and QZONE leave cflag unset.
        switch (shareParam.platform) {
            case QQ_FRIENDS:
                params.putInt("cflag", 2);
                break;
            case QZONE:
                params.putInt("cflag", 1);
                break;
            default:
                break;
        }
        params.putInt("type", 2);
        return params;
    }

    @Override
    public void share(ShareParam shareParam) {
        Bundle params = shareParam2Bundle(shareParam);
        gotoShare(shareParam.context, params);
    }
}
