package com.callenix.baselibrary;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.callenix.baselibrary.image.ImageLoader;
import com.callenix.baselibrary.image.glide.DefaultRequestBuilder;
import com.callenix.baselibrary.image.glide.GlideImageLoader;

/**
 * The app's one entry for showing images; it hands each call on to a {@link GlideImageLoader}
 * whose requests are center-cropped and not animated ({@link DefaultRequestBuilder}).
 */
public class DFImage {

    private static volatile DFImage instance;

    private final ImageLoader<DrawableRequestBuilder> loader;

    private DFImage() {
        loader = new GlideImageLoader();
        loader.setBuilder(new DefaultRequestBuilder());
    }

    public static DFImage getInstance() {
        if (instance == null) {
            synchronized (DFImage.class) {
                if (instance == null) {
                    instance = new DFImage();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the image with the default picture while loading and on error.
     */
    public void display(ImageView imageView, String path) {
        loader.display(imageView, path);
    }

    public void display(ImageView imageView, int resourceId) {
        loader.display(imageView, resourceId);
    }

    /**
     * An id of 0 leaves out that picture.
     */
    public void display(ImageView imageView, String path, int loadingId, int errorId) {
        loader.display(imageView, path, loadingId, errorId);
    }

    public void displayCircleImg(ImageView imageView, String path) {
        loader.displayCircleImg(imageView, path);
    }

    public void displayCircleImg(ImageView imageView, int resource) {
        loader.displayCircleImg(imageView, resource);
    }

    /**
     * Corners rounded by 4dp.
     */
    public void displayRoundImg(ImageView imageView, String path) {
        loader.displayRoundImg(imageView, path);
    }

    public void displayRoundImg(ImageView imageView, int resource) {
        loader.displayRoundImg(imageView, resource);
    }

    public void displayRoundImg(ImageView imageView, String path, int dp) {
        loader.displayRoundImg(imageView, path, dp);
    }
}
