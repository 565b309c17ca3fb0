/*
 * Collects share settings through chainable setters and then dispatches itself. show stores the
 * context, logs the fields, and passes this object to the decorator that PlatformFactory returns
 * for the platform code. The fields are package-private so the platform classes in this package
 * read them directly. Unset ints stay 0, which means QQ_FRIENDS and the default message type.
 */
package com.callenix.peiwan.util.share;

import android.content.Context;

import com.callenix.baselibrary.util.LogUtils;

/**
 * 建造者模式
 */
public class ShareParam {

    int platform;               //平台
    int shareType;              //分享类型（默认或图片）
    String title;               //标题
    String text;                //文本
    String url;                 //跳转URL
    String imageUrl;            //图标
    String imagePath;           //图片地址
    String appName;             //应用名称
    /**
     * Set only by show, so it stays null until dispatch.
     */
    Context context;
    /**
     * Leaving this null disables statistics reporting in PlatformDecorator.
     */
    String shareSource;           //分享统计

    public ShareParam setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public ShareParam setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareParam setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareParam setText(String text) {
        this.text = text;
        return this;
    }

    public ShareParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareParam setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareParam setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareParam setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ShareParam setShareSource(String moduleSource) {
        this.shareSource = moduleSource;
        return this;
    }

    /**
     * Must be the last call in the chain, e.g. new
     * ShareParam().setPlatform(Platform.WECHAT_FRIENDS).setTitle(t).setUrl(u).show(activity); the
     * share fires immediately.
     */
    public void show(Context context) {
        this.context = context;
        LogUtils.v(this);
        PlatformFactory.getPlatformDecorator(platform).share(this);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * context and shareSource are left out of the logged text.
     */
    @Override
    public String toString() {
        return "ShareParam{" +
                "platform=" + platform +
                ", shareType=" + shareType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
