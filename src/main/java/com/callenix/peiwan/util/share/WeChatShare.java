/*
 * Shares to WeChat chat or Moments. The ShareParam is turned into a WeChatShareBean, a bitmap is
 * obtained for it, and a WXMediaMessage is built and sent through the static IWXAPI. share maps
 * the platform code to scene 0 or 1. shareUrl then shows a progress dialog and either sends at
 * once or downloads imageUrl and sends from the download callback. The send path and both
 * download-failure branches hide the dialog. The message carries a webpage when url is set and the
 * bitmap itself otherwise, and the thumbnail is always scaled from that bitmap.
 */
package com.callenix.peiwan.util.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.App;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;

/**
 * 分享到微信平台
 */

public class WeChatShare implements Platform {

    /**
     * Reassigned on each getWXApi call; shareWechat sends through whichever instance was created
     * last.
     */
    private static IWXAPI api;
    /**
     * The thumbnail is scaled to exactly 150 by 150 pixels, so non-square images are stretched.
     */
    private static final int THUMB_SIZE = 150; //图片大小
    /**
     * These local scene codes become the WeChat scene in shareWechat: 0 means chat and any other
     * value means Moments.
     */
    private static final int SHARE_WECHAT_FRIENDS = 0;//微信好友
    private static final int SHARE_WECHAT_CIRCLE = 1;//微信朋友圈
    private static final String TAG = "WeChatShare";

    /**
     * Unlike QQPlatform, this creates and registers a new API object on every call, including each
     * constructor call.
     */
    public static IWXAPI getWXApi() {
        api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    WeChatShare() {
        getWXApi();
    }

    private void shareUrl(ShareParam shareParam, int scene) {
        //获取分享bean
        WeChatShareBean weChatBean = shareParam2WeChatBean(shareParam);
        // Shown before any bitmap work; it is hidden in shareWechat or in the download failure
        // branches.
        DialogUtils.progressShow();
        // An image share sends the picture read from imagePath; it has no picture to download.
        if (shareParam.shareType == SHARE_TYPE_IMAGE && weChatBean.getImgBitmap() != null) {
            shareWechat(weChatBean, scene);
        } else {
            downBitmap(weChatBean, scene);
        }
    }


    private WeChatShareBean shareParam2WeChatBean(ShareParam shareParam) {
        WeChatShareBean wBean = new WeChatShareBean();
        //点击分享后的网页
        wBean.setUrl(shareParam.url);
        //图片地址
        wBean.setImgUrl(shareParam.imageUrl);
        //标题
        wBean.setTitle(shareParam.title);
        //描述
        wBean.setContent(shareParam.text);

        // A local image decoded here is replaced when the imageUrl download returns a bitmap. The
        // download runs unless this is an image share.
        if (!TextUtils.isEmpty(shareParam.imagePath)) {
            // decodeFile returns null for an unreadable path; an image share then falls through to
            // the download branch.
            wBean.setImgBitmap(BitmapFactory.decodeFile(shareParam.imagePath));
        }

        return wBean;
    }

    /**
     * 分享至微信
     */
    private void shareWechat(WeChatShareBean shareBean, int shareType) {
        //组装URL对象
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareBean.getUrl();
        //组装Message对象: the page, or the picture itself when there is no page to open
        WXMediaMessage msg = new WXMediaMessage(TextUtils.isEmpty(webPage.webpageUrl) ? new WXImageObject(shareBean.getImgBitmap()) : webPage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getContent();
        // The scaled copy is recycled after it has been encoded in bmpToByteArray.
        Bitmap thumb = Bitmap.createScaledBitmap(shareBean.getImgBitmap(), THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = bmpToByteArray(thumb, true);
        //组装请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp plus a suffix: 123 becomes "123url".
        req.transaction = System.currentTimeMillis() + "url";
        req.message = msg;
        // Only 0 selects WXSceneSession; SHARE_WECHAT_CIRCLE (1) selects WXSceneTimeline.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //请求数据
        api.sendReq(req);
        DialogUtils.progressHide();
    }

    /**
     * 下载bitmap
     */
    private void downBitmap(final WeChatShareBean shareBean, final int shareType) {
        // Asynchronous: shareUrl returns before the share is sent, and the sending happens inside
        // onResponse.
        OkHttpUtils
                .get()
                .url(shareBean.getImgUrl())
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        DialogUtils.progressHide();
                        LogUtils.iTag(TAG, "图片下载失败");
                        ToastUtils.show("图片链接无效，分享失败");
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int i) {
                        LogUtils.iTag(TAG, "图片下载成功");
                        // A null bitmap ends the attempt silently, hiding the progress dialog
                        // without a toast.
                        if (bitmap != null) {
                            shareBean.setImgBitmap(bitmap);
                            shareWechat(shareBean, shareType);
                        } else {
                            DialogUtils.progressHide();
                        }
                    }
                });
    }

    /**
     * 将bitmap转为byte流
     */
    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by the encoder.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void share(ShareParam shareParam) {
        // Platform codes other than the two WeChat ones are ignored, and nothing is shown.
        switch (shareParam.platform) {
            case WECHAT_FRIENDS:
                shareUrl(shareParam, SHARE_WECHAT_FRIENDS);
                break;
            case WECHAT_CIRCLE:
                shareUrl(shareParam, SHARE_WECHAT_CIRCLE);
                break;
            default:
                break;
        }
    }
}
