/*
 * Draws a three-segment order progress bar. onSizeChanged splits the width into three slots and
 * places the progress images in them. onDraw paints each slot with its progress image when the
 * slot index is below progress, and otherwise with a single default image. The progress value
 * comes from the first styled attribute or from setProgress, and it is clamped to 0..2 before use.
 */
package com.callenix.peiwan.mvp.chatsocket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单进度view
 */
public class OrderProgressView extends View {

    /**
     * Always kept in 0..2 by checkProgress. It counts how many slots, from the left, use their
     * progress image.
     */
    private int progress;
    private Drawable[] progressDrawables;
    private Drawable defaultDrawable;

    /**
     * Holds one rectangle per slot, filled in onSizeChanged. onDraw reads it to place the shared
     * default image, so it must be filled before the first draw.
     */
    private List<Rect> rectList = new ArrayList<>();


    public OrderProgressView(Context context) {
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        progressDrawables = new Drawable[]{
                DrawableUtils.buildDrawable(context, R.mipmap.img_order_progress_1),
                DrawableUtils.buildDrawable(context, R.mipmap.img_order_progress_2),
                DrawableUtils.buildDrawable(context, R.mipmap.img_order_progress_3),
        };

        defaultDrawable = DrawableUtils.buildDrawable(context, R.mipmap.img_order_progress_4);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderProgressView);
        // 第一个属性：进度
        progress = typedArray.getInt(0, 0);
        checkProgress();
        typedArray.recycle();

    }

    public void setProgress(int progress) {
        this.progress = progress;
        checkProgress();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps out-of-range values instead of rejecting them. For example, -1 becomes 0 and 5
     * becomes 2.
     */
    private void checkProgress() {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 2) {
            progress = 2;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        rectList.clear();
        // Integer division can leave a few pixels unused at the right edge. With w = 301, avg is
        // 100 and the last slot ends at 300.
        int avg = w / 3;
        for (int i = 0; i < 3; i++) {
            int left = avg * i;
            // Each slot after the first starts 2dp early, so it overlaps the slot before it and
            // hides the gap between the images. With avg = 100 and 2dp = 4px, the slots are 0–100,
            // 96–200 and 196–300.
            if (i > 0) {
                //减去缝隙的宽度
                left -= SizeUtils.dp2px(2);
            }
            Rect rect = new Rect(left, 0, avg * (i + 1), h);
            rectList.add(rect);
            // Each progress image owns a fixed slot, so its bounds are set once here. The default
            // image is shared by all three slots and gets its bounds again on every draw.
            progressDrawables[i].setBounds(rect);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //从后往前画，先画默认的，再画进度的
        for (int i = 2; i > -1; i--) {

            // With progress = 2, slots 0 and 1 draw their progress images and slot 2 draws the
            // default image.
            if (progress > i) {
                progressDrawables[i].draw(canvas);
            } else {
                defaultDrawable.setBounds(rectList.get(i));
                defaultDrawable.draw(canvas);
            }
        }

    }


}
