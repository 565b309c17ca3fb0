package com.callenix.peiwan.util.share;

import android.graphics.Bitmap;

/**
 * What to share to WeChat: a web page (url, title, content) with its thumbnail, given as a
 * picture url or a bitmap.
 */
public class WeChatShareBean {
    private String url;
    private String title;
    private String content;
    private String imgUrl;
    private Bitmap imgBitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }
}
