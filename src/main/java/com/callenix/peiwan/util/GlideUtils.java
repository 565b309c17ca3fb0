package com.callenix.peiwan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image loading with Glide, from a URL or a local file.
 */
public class GlideUtils {

    /**
     * Fills the view, cropping the image to it.
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().crossFade().into(imageView);
    }

    public static void loadImageView(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).centerCrop().crossFade().into(imageView);
    }

    /**
     * Shows the whole image within the view's bounds, the view taking the image's proportions
     * (chat pictures).
     */
    public static void loadBoundImage(Context context, String url, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    public static void loadBoundImage(Context context, File file, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        Glide.with(context).load(file).fitCenter().into(imageView);
    }

    /**
     * Loads as it is, leaving the scaling to the view.
     */
    public static void loadWith(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
