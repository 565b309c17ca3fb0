package com.callenix.peiwan.mvp.dynamic.bean;

/**
 * One uploaded picture of a new post, sent as JSON in imgs_path: its url, width, height and
 * extension (the keys a post's imgs_path items come back with).
 */
public class DynamicImageBean {
    private String path;
    private int w;
    private int h;
    private String ext;

    public DynamicImageBean(String path, int w, int h, String ext) {
        this.path = path;
        this.w = w;
        this.h = h;
        this.ext = ext;
    }
}
