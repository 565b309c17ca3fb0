package com.callenix.peiwan.mvp.main.bean;

/**
 * Item of the animation-resource list (ApiService.gifInfo): one zip of resources, whose entries
 * are paths under the resource folder (Constants.ZIP_DOWNPATH), e.g. "gift/img/rose.png".
 */
public class GifInfoBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
