/*
 * Keeps a vertical stack of banner views in which each banner's index is its slot. All content
 * comes from the adapter callback, which is given the view and a position. A new banner slides in
 * from the left. Removing, refreshing and rebinding work by index, and positions beyond the
 * current child count are ignored.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.callenix.peiwan.R;

import io.reactivex.functions.BiConsumer;

/** The column of gift-combo banners; the adapter binds a banner view to its slot position. */
public class GiftDoubleHitLayout extends LinearLayout {

    private BiConsumer<View, Integer> adapter;

    public GiftDoubleHitLayout(Context context) {
        this(context, null);
    }

    public GiftDoubleHitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BiConsumer<View, Integer> adapter) {
        this.adapter = adapter;
    }

    public void addChild(int position) {
        View child = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_double_hit, this, false);
        // A position beyond the child count is clamped for insertion but not for binding. For
        // example, addChild(3) with one child inserts at index 1 and binds position 3.
        addView(child, Math.min(position, getChildCount()));
        bind(child, position);
        // Starts a full screen width to the left, so the banner slides in from off-screen over 300
        // ms.
        ObjectAnimator.ofFloat(child, View.TRANSLATION_X, -getResources().getDisplayMetrics().widthPixels, 0)
                .setDuration(300).start();
    }

    public void removeChild(int position) {
        if (position < getChildCount()) {
            removeViewAt(position);
        }
    }

    public void refresh(int position) {
        if (position < getChildCount()) {
            bind(getChildAt(position), position);
        }
    }

    /**
     * Moves the top banner to second place. Nothing is rebound, so callers use notifyDataChanged
     * if the content must follow the new order.
     */
    public void exchangeChildPosition() {
        if (getChildCount() < 2) {
            return;
        }
        View first = getChildAt(0);
        removeViewAt(0);
        addView(first, 1);
    }

    public void notifyDataChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            bind(getChildAt(i), i);
        }
    }

    private void bind(View child, int position) {
        if (adapter == null) {
            return;
        }
        // BiConsumer.accept declares Exception. A failing bind is printed and leaves that view as
        // it was, without stopping the caller.
        try {
            adapter.accept(child, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
