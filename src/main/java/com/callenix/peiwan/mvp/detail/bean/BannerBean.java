package com.callenix.peiwan.mvp.detail.bean;

/**
 * One picture or video of a playmate's gallery; ext is the file extension ("mp4" for a video).
 */
public class BannerBean {
    public String ext;
    public String path;
}
