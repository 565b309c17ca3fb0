/*
 * Draws a horizontal luck bar whose fill follows a progress value, with four threshold marks at
 * 1000, 3000, 8000 and 15000, each with its number printed beneath it. Each threshold owns a
 * quarter of the inner width, so positions are linear within a segment but not across the whole
 * bar. onSizeChanged computes the mark rectangles, the text rectangles and the fill bounds;
 * setProgress and setUsedMarkNum then update the mark states and redraw. Marks that progress has
 * reached but that are not used wobble, driven by the view itself as a Runnable posted every 16ms
 * until no mark is reached or the view detaches.
 */
package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyProgressBar extends View implements Runnable {

    /**
     * Mark states: not yet reached, reached and available, or consumed; getStateDrawable picks an
     * image for each.
     */
    public static final int STATE_DISABLE = 0;
    public static final int STATE_ENABLE = 1;
    public static final int STATE_USED = 2;

    private int width;
    private int height;

    /**
     * Thresholds must stay ascending and number exactly four, because computeX's segment maths and
     * the loops below rely on both.
     */
    private int[] markArray;
    private List<Rect> markRectList = new ArrayList<>();
    private List<RectF> markTextRectList = new ArrayList<>();
    /**
     * Parallel to markArray, holding one state per threshold.
     */
    private int[] markStateArray;
    private Rect progressRect = new Rect();
    private int usedMarkTop;
    private int markSize;
    private int markTop;
    private int padding;
    private int progressHeight;
    private int textMargin;

    private Drawable markEnableDrawable;
    private Drawable markUsedDrawable;
    private Drawable markDrawable;
    private Drawable progressDrawable;
    private Drawable backgroundDrawable;
    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Rotation of enabled marks in degrees; -6 is the idle value meaning the wobble loop is
     * stopped, while a running loop keeps it within -5 to 5.
     */
    private float degree = -6;
    private boolean forward = true;
    private Handler handler = new Handler();


    public LuckyProgressBar(Context context) {
        this(context, null);
    }

    public LuckyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        markArray = new int[]{1000, 3000, 8000, 15000};
        markStateArray = new int[]{0, 0, 0, 0};
        markSize = SizeUtils.dp2px(18);
        usedMarkTop = SizeUtils.dp2px(7);
        markTop = SizeUtils.dp2px(3);
        padding = SizeUtils.dp2px(13);
        progressHeight = SizeUtils.dp2px(29);
        textMargin = SizeUtils.dp2px(1);

        markEnableDrawable = ContextCompat.getDrawable(context, R.mipmap.chatroom_break_egg_lucky_mark_enable);
        markUsedDrawable = ContextCompat.getDrawable(context, R.mipmap.chatroom_break_egg_lucky_mark_used);
        markDrawable = ContextCompat.getDrawable(context, R.mipmap.chatroom_break_egg_lucky_mark_disable);
        progressDrawable = ContextCompat.getDrawable(context, R.mipmap.chatroom_break_egg_lucky_progress);
        backgroundDrawable = ContextCompat.getDrawable(context, R.mipmap.chatroom_break_egg_lucky_progress_bg);
        paint.setTextSize(SizeUtils.dp2px(11));
        paint.setColor(ContextCompat.getColor(context, R.color.colorWindowBackground));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height defaults to 36dp unless the spec forces another
        // size.
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(SizeUtils.dp2px(36), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The background is only progressHeight tall, and the space below it holds the labels.
        backgroundDrawable.setBounds(0, 0, w, progressHeight);
        measureMark();
        measureProgress();
    }

    private void measureMark() {
        markRectList.clear();
        markTextRectList.clear();
        // Rectangles are rebuilt here only on a size change; setUsedMarkNum patches them
        // afterwards.
        for (int i = 0; i < 4; i++) {
            Rect rect = computeMarkRect(i);
            markRectList.add(rect);
            markTextRectList.add(computeMarkTextRect(i, rect));
        }
    }

    private Rect computeMarkRect(int i) {
        float x = computeX(markArray[i]);
        RectF rectF;
        // A used mark is a 22dp by 15dp box lowered to 7dp, while other states use an 18dp square
        // at 3dp, all centred on the threshold's x.
        if (markStateArray[i] == STATE_USED) {
            int markSize = SizeUtils.dp2px(22);
            rectF = new RectF(x - markSize / 2f, usedMarkTop, x + markSize / 2f, usedMarkTop + SizeUtils.dp2px(15));
        } else {
            rectF = new RectF(x - markSize / 2f, markTop, x + markSize / 2f, markTop + markSize);
        }
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    private RectF computeMarkTextRect(int i, Rect markRect) {
        Rect bounds = new Rect();
        // The last label is right-aligned to its mark's right edge so it stays inside the view;
        // the others are centred under their marks.
        float x = i < 3 ? markRect.centerX() : markRect.right;

        String text = String.valueOf(markArray[i]);
        paint.getTextBounds(text, 0, text.length(), bounds);

        RectF rectF = new RectF();
        // The bottom serves as the text baseline, 1dp above the view's bottom, the same baseline
        // as the fixed label drawn in onDraw.
        rectF.bottom = height - textMargin;
        rectF.top = rectF.bottom - bounds.height();
        if (i < 3) {
            rectF.left = x - bounds.width() / 2f;
            rectF.right = x + bounds.width() / 2f;
        } else {
            rectF.right = x;
            rectF.left = x - bounds.width();
        }
        return rectF;
    }

    private float computeX(int data) {
        float contentWidth = (width - padding * 2);
        int progressNearMarkIndex = getProgressNearMarkIndex(data);
        float markScale = getMarkScale(progressNearMarkIndex);
        float differentBetweenProgressAndMark = getDifferentBetweenProgressAndMark(progressNearMarkIndex, data);
        float markRange = getMarkRange(progressNearMarkIndex);
        // Example: data 5500 gives index 2, since 8000 is the first threshold not below it, a base
        // of 0.5, and 2500 into a 5000-wide segment adds 0.125, so the scale is 0.625. Values
        // above 15000 exceed 1 and are clamped, so 15000 fills the bar.
        float scale = markScale + (differentBetweenProgressAndMark / markRange) * 0.25f;
        if (scale > 1) {
            scale = 1;
        }
        float x = padding + contentWidth * scale;
        return x;
    }

    private float getDifferentBetweenProgressAndMark(int i, int data) {
        if (i == 0) {
            // Below the first threshold the segment starts at zero.
            return data;
        } else {
            return data - markArray[i - 1];
        }
    }

    private float getMarkRange(int i) {
        if (i == 0) {
            return markArray[0];
        } else {
            return markArray[i] - markArray[i - 1];
        }
    }

    private float getMarkScale(int i) {
        return 0.25f * i;
    }

    /**
     * Returns the index of the first threshold not less than data, or 3 when data is past the last
     * one.
     */
    private int getProgressNearMarkIndex(int data) {
        int i = 0;
        while (i < 4) {
            if (data <= markArray[i]) {
                return i;
            }
            i++;
        }
        return 3;
    }

    private void measureProgress() {
        progressRect.left = 0;
        progressRect.top = 0;
        float x = computeX(progress);
        // The fill reaches padding beyond the progress point, so progress 0 would still span twice
        // the padding, which is why onDraw skips the fill at zero.
        progressRect.right = (int) (x + padding);
        progressRect.bottom = progressHeight;
        progressDrawable.setBounds(progressRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        backgroundDrawable.draw(canvas);

        if (progress > 0) {
            progressDrawable.draw(canvas);
        }

        canvas.drawText("幸运值", padding, height - textMargin, paint);

        for (int i = 0; i < markRectList.size(); i++) {
            Rect markRect = markRectList.get(i);
            Drawable drawable = getStateDrawable(i);
            drawable.setBounds(markRect);
            if (markStateArray[i] == STATE_ENABLE) {
                canvas.save();
                // The rotation pivots on the mark's bottom centre, so the mark swings like a
                // pendulum anchored at its base.
                canvas.rotate(degree, markRect.centerX(), markRect.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                drawable.draw(canvas);
            }

            String text = String.valueOf(markArray[i]);
            RectF textRectF = markTextRectList.get(i);
            // The rectangle's left and bottom are used as the text start and baseline.
            canvas.drawText(text, textRectF.left, textRectF.bottom, paint);
        }
    }

    private Drawable getStateDrawable(int i) {
        switch (markStateArray[i]) {
            case STATE_ENABLE:
                return markEnableDrawable;
            case STATE_USED:
                return markUsedDrawable;
            case STATE_DISABLE:
            default:
                return markDrawable;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        computeMarkState();
        // A width of zero means the view is not laid out yet; onSizeChanged will later measure
        // using the stored progress.
        if (width > 0) {
            measureProgress();
        }
        invalidate();
    }

    /**
     * Every mark at or below progress becomes enabled and the rest disabled, which also wipes any
     * used states; the wobble then starts or stops depending on whether any mark was reached.
     */
    private void computeMarkState() {
        boolean enable = false;

        for (int i = 0; i < 4; i++) {
            if (progress >= markArray[i]) {
                markStateArray[i] = STATE_ENABLE;
                enable = true;
            } else {
                markStateArray[i] = STATE_DISABLE;
            }
        }

        flickerEgg(enable);
    }

    /**
     * Marks the first num thresholds as used, so callers apply it after setProgress, which would
     * reset them. When laid out, the rectangles are resized at once; otherwise onSizeChanged
     * builds them from these states.
     */
    public void setUsedMarkNum(int num) {
        for (int i = 0; i < num; i++) {
            markStateArray[i] = STATE_USED;
            if (width > 0) {
                markRectList.set(i, computeMarkRect(i));
            }
        }
        invalidate();
    }

    /**
     * The first enabled mark is the lowest threshold that is reached but unused; the method
     * returns 0 when there is none.
     */
    public int getAvailableMark() {
        for (int i = 0; i < 4; i++) {
            if (markStateArray[i] == STATE_ENABLE) {
                return markArray[i];
            }
        }
        return 0;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        // 注意，下面三行代码要用到，否则在View或者SurfaceView里的canvas.drawBitmap会看不到图
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void run() {
        // Starting at -5, the angle goes to 0 and 5, then the overshoot to 10 clamps back to 5 and
        // reverses, so it swings between -5 and 5 in 5-degree steps and lingers a frame at each
        // end.
        if (forward) {
            degree += 5;
            if (degree > 5) {
                forward = false;
                degree = 5;
            }
        } else {
            degree -= 5;
            if (degree < -5) {
                forward = true;
                degree = -5;
            }
        }
        invalidate();
        // Reposting itself keeps the loop running until flickerEgg removes it.
        handler.postDelayed(this, 16);
    }

    private void flickerEgg(boolean enable) {
        if (enable) {
            // Only the idle value -6 is below -5, so the loop is posted once per start and
            // repeated enables while it runs post nothing more.
            if (degree < -5) {
                degree = -5;
                handler.postDelayed(this, 16);
            }
        } else {
            if (degree != -6) {
                degree = -6;
                // Clearing every pending callback on this handler and returning to the idle value
                // lets a later enable restart the loop.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the loop on detach keeps the handler from invalidating a view that is no longer
        // shown.
        flickerEgg(false);
    }
}
