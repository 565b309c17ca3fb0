/*
 * Keeps a single view standing in the content's place in its parent. Each show takes that view out
 * and puts the requested one at the same child index with the content's layout params. Status
 * layouts are built on first request and then cached, so later shows reuse one instance and its
 * click listener. Showing the view already in place does nothing, and so does showing while that
 * view has no parent.
 */
package com.callenix.peiwan.widget.statuslayoutManager;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps a content view, in its parent and with its layout params, for a loading, empty or error
 * layout, and back. Layouts the builder is not given are made in code. The error (and empty)
 * layout's click view tells the {@link OnStatusChildClickListener}.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final Context context;
    private final int errorLayoutId;
    private final int errorClickViewId;
    private final OnStatusChildClickListener listener;

    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    /** The view now standing where the content was. */
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        this.contentLayout = builder.contentLayout;
        // The content's context inflates the error layout, builds the code-made layouts and
        // converts dp to pixels.
        this.context = builder.contentLayout.getContext();
        this.emptyLayout = builder.emptyLayout;
        this.errorLayoutId = builder.errorLayoutId;
        this.errorClickViewId = builder.errorClickViewId;
        this.listener = builder.listener;
        // Starting at the content means the first show swaps the content itself out.
        this.currentLayout = contentLayout;
    }

    public void showLoadingLayout() {
        show(getLoadingLayout());
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    public void showEmptyLayout() {
        show(getEmptyLayout());
    }

    public void showErrorLayout() {
        show(getErrorLayout());
    }

    public View getLoadingLayout() {
        if (loadingLayout == null) {
            LinearLayout layout = column();
            // The spinner is 36 dp square, with the text 10 dp below it.
            layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(36), dp(36)));
            layout.addView(text("加载中..."), wrap(dp(10)));
            loadingLayout = layout;
        }
        return loadingLayout;
    }

    public View getErrorLayout() {
        if (errorLayout == null) {
            View layout;
            if (errorLayoutId != 0) {
                // Inflated with no parent, so the XML root's own layout params are dropped; show
                // gives it the content's params instead.
                layout = LayoutInflater.from(context).inflate(errorLayoutId, null, false);
            } else {
                LinearLayout column = column();
                column.addView(text("加载失败，点击重试"), wrap(0));
                layout = column;
            }
            // An id of 0 makes the whole layout the click view; an id not found in the layout
            // leaves no listener at all.
            View clickView = errorClickViewId != 0 ? layout.findViewById(errorClickViewId) : layout;
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked at tap time, so a manager built without one
                        // ignores taps.
                        if (listener != null) {
                            listener.onErrorChildClick(v);
                        }
                    }
                });
            }
            errorLayout = layout;
        }
        return errorLayout;
    }

    private View getEmptyLayout() {
        if (emptyLayout == null) {
            LinearLayout column = column();
            column.addView(text("暂无数据"), wrap(0));
            emptyLayout = column;
        }
        // A listener is set only when the view has none, so an empty layout from the builder that
        // handles its own taps keeps that handler, and repeated calls add nothing.
        if (!emptyLayout.hasOnClickListeners()) {
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyChildClick(v);
                    }
                }
            });
        }
        return emptyLayout;
    }

    /**
     * Puts target where the current view stands (same parent, index and layout params).
     */
    private void show(View target) {
        // Returning early also keeps the current view from being removed and added back.
        if (target == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            // Nothing is swapped and currentLayout stays the same, so a later show starts from the
            // old view.
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        // The content's params are used for every status, even when swapping one status for
        // another, so each layout takes the content's size and position.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        parent.removeViewAt(index);
        // addView throws for a view that still has a parent, so a target already placed elsewhere
        // is detached first.
        if (target.getParent() != null) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        // Reusing the index keeps the order of the parent's other children unchanged.
        parent.addView(target, index, params);
        currentLayout = target;
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.TRANSPARENT);
        return layout;
    }

    private TextView text(String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static LinearLayout.LayoutParams wrap(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Rounded to whole pixels; e.g. 36 dp at density 2 gives 72 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Only the content view is required; an unset empty layout or error id means a layout built in
     * code, an unset click id means the whole layout, and an unset listener means taps are
     * ignored.
     */
    public static class Builder {
        private final View contentLayout;
        private View emptyLayout;
        private int errorLayoutId;
        private int errorClickViewId;
        private OnStatusChildClickListener listener;

        /**
         * contentLayout must be in its parent when a status is shown.
         */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        /**
         * The view in the error layout whose tap tells the listener; by default the whole layout.
         */
        public Builder setErrorClickViewID(@IdRes int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
