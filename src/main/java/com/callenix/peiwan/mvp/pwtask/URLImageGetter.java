/*
 * Supplies images for Html.fromHtml text: each img source gets a fixed-size URLDrawable returned
 * at once, which Glide fills in later through a URLDrawableTarget. The target swaps the
 * placeholder, error or loaded image into that drawable and invalidates the TextView so the new
 * image is painted. Targets are cached per source string in targetMap, so a repeated URL gets the
 * same drawable and the same target back.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callenix.peiwan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe html 图片下载器
 */
public class URLImageGetter implements Html.ImageGetter {


    private TextView textView;
    private int width;
    private int height;

    /**
     * Keyed by the exact source string; entries are never removed, so each target lives as long as
     * this getter does.
     */
    private Map<String, URLDrawableTarget> targetMap;

    public URLImageGetter(TextView textView, int width, int height) {
        this.textView = textView;
        this.width = width;
        this.height = height;
        targetMap = new HashMap<>();
    }

    @Override
    public Drawable getDrawable(String s) {
        // When a source repeats, the cached target is handed to Glide again, so the new request
        // takes over that target from its earlier one.
        URLDrawableTarget target = targetMap.get(s);
        if (null == target) {
            target = new URLDrawableTarget(textView);
            targetMap.put(s, target);
        }
        Glide.with(textView.getContext())
                .load(s)
                .placeholder(R.drawable.preload_default)
                .error(R.drawable.preload_default)
                .into(target);
        // Returned before loading ends; its bounds already equal width by height, so the text lays
        // out room for the image straight away.
        return target.urlDrawable;
    }


    /**
     * Holds no bitmap of its own: draw delegates to whichever drawable was last set, and draws
     * nothing while that is null.
     */
    static class URLDrawable extends BitmapDrawable {
        private Drawable drawable;
        private int width;
        private int height;

        URLDrawable(int width, int height) {
            this.width = width;
            this.height = height;
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
            }
        }
    }

    class URLDrawableTarget extends SimpleTarget<GlideDrawable> {
        URLDrawable urlDrawable;
        TextView textView;

        URLDrawableTarget(TextView textView) {
            // The fixed size asks Glide for a resource scaled to width by height, the same box as
            // the URLDrawable bounds.
            super(width, height);
            urlDrawable = new URLDrawable(width, height);
            this.textView = textView;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            urlDrawable.setDrawable(placeholder);
            refreshTextView();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            urlDrawable.setDrawable(errorDrawable);
            refreshTextView();
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            urlDrawable.setDrawable(resource);
            refreshTextView();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            urlDrawable.setDrawable(placeholder);
            refreshTextView();
        }

        void refreshTextView() {
            // invalidate only repaints; that is enough because the drawable's size never changes,
            // so no relayout is needed.
            textView.invalidate();
        }
    }
}
