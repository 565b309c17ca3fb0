package com.callenix.peiwan.widget.imageframe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * A view that plays a frame animation through an {@link ImageFrameHandler}; the listener gets
 * each frame and usually sets it as this view's background. When its height is not fixed the view
 * takes the height that keeps the background's aspect ratio at its width.
 */
public class ImageFrameView extends View {

    private ImageFrameHandler handler;
    private boolean loop;

    public ImageFrameView(Context context) {
        this(context, null);
    }

    public ImageFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the next loadImage plays its frames over and over.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Plays the image files, sorted by name, at fps frames a second.
     */
    public void loadImage(File[] files, int fps, ImageFrameHandler.OnImageLoadListener listener) {
        stop();
        handler = new ImageFrameHandler(getResources(), files, fps, loop, wantedWidth(), wantedHeight(), listener);
        handler.start();
    }

    /**
     * Plays the image resources in order at fps frames a second.
     */
    public void loadImage(int[] resIds, int fps, ImageFrameHandler.OnImageLoadListener listener) {
        stop();
        handler = new ImageFrameHandler(getResources(), resIds, fps, loop, wantedWidth(), wantedHeight(), listener);
        handler.start();
    }

    /**
     * Stops the animation; the listener hears nothing more from it.
     */
    public void stop() {
        if (handler != null) {
            handler.stop();
            handler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable background = getBackground();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || background == null
                || background.getIntrinsicWidth() <= 0 || background.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = Math.round(width * background.getIntrinsicHeight() / (float) background.getIntrinsicWidth());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private int wantedWidth() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.width > 0) {
            return params.width;
        }
        return getWidth() > 0 ? getWidth() : screen().widthPixels;
    }

    private int wantedHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        return getHeight() > 0 ? getHeight() : screen().heightPixels;
    }

    private DisplayMetrics screen() {
        return getResources().getDisplayMetrics();
    }
}
