package com.callenix.peiwan.image;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image for the preview screen: its url and the on-screen bounds of the thumbnail it opens
 * from.
 */
public class ImageBean implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public ImageBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
