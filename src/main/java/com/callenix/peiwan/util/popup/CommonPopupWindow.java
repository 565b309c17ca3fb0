package com.callenix.peiwan.util.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window built from a layout: the builder inflates it, lets the caller set up its views,
 * and sizes the window. It closes on a touch outside. getWidth and getHeight give the content's
 * measured size, also when the window wraps its content, so callers can place it by its size.
 */
public class CommonPopupWindow extends PopupWindow {

    private final View contentView;

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        this.contentView = contentView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        contentView.measure(measureSpec(width), measureSpec(height));
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public int getWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    public interface ViewInterface {
        /**
         * Sets up the inflated layout's views.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Pixel sizes, or ViewGroup.LayoutParams.WRAP_CONTENT (-2) / MATCH_PARENT (-1).
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            if (listener != null) {
                listener.getChildView(view, layoutResId);
            }
            return new CommonPopupWindow(view, width, height);
        }
    }
}
