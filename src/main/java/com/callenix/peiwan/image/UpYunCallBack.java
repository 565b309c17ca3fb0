package com.callenix.peiwan.image;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON reply of an UpYun form upload: the stored path (url, relative to the image host
 * {@code Api.UPY_HEADER}), the file's mime type and size, and for images their pixel size (keys
 * "image-width" and "image-height").
 */
public class UpYunCallBack {
    private String url;
    private String mimetype;
    private long file_size;
    @SerializedName("image-width")
    private int imagewidth;
    @SerializedName("image-height")
    private int imageheight;

    public String getUrl() {
        return url;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getFile_size() {
        return file_size;
    }

    public int getImagewidth() {
        return imagewidth;
    }

    public int getImageheight() {
        return imageheight;
    }
}
