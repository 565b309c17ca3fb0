/*
 * A square lottery board. Up to eight prize cells run clockwise around a 3x3 grid, and the middle
 * cell is the draw button. A tap on the middle, or startLotteryByCount, sets lotteryStatus to 1
 * and asks the listener for a draw. startLottery then animates the highlight around the ring and
 * ends on the requested prize, sets the status back to 0 and reports the end. Prize icons load
 * through Glide into a parallel list, and onDraw paints whatever has arrived.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery board: up to eight prizes (icon, name, price) around a 3x3 grid with the draw button in
 * the middle. Tapping the button asks for a draw of lotteryCount; startLottery then runs the highlight
 * round the board and stops on the won prize. lotteryStatus is 1 from the request to the end.
 */
public class LotteryView extends View {

    /** Grid cells (row * 3 + column) of the ring, clockwise from the top left. */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int CENTER = 4;

    /**
     * 0 means idle. While it is 1, new draw requests are ignored and the middle cell is drawn in
     * the lighter colour.
     */
    public int lotteryStatus = 0;

    private final List<GiftListBean.GiftEntity> gifts = new ArrayList<>();
    /**
     * Icons are kept index for index with gifts; a null slot means the icon has not loaded, and
     * that cell is drawn without one.
     */
    private final List<Bitmap> icons = new ArrayList<>();
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int lotteryCount = 1;
    /**
     * A position on the ring, 0 to 7, not a grid cell. -1 means no draw has run yet and nothing is
     * highlighted.
     */
    private int highlight = -1;
    private OnLotteryListener listener;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLotteryData(List<GiftListBean.GiftEntity> list) {
        gifts.clear();
        icons.clear();
        if (list != null) {
            // Gifts beyond the eight ring cells are dropped, and a null list clears the board.
            gifts.addAll(list.subList(0, Math.min(RING.length, list.size())));
        }
        int iconSize = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < gifts.size(); i++) {
            icons.add(null);
            final int index = i;
            // A snapshot of the gifts at load time. A bitmap that arrives after setLotteryData has
            // been called with other data no longer matches, and is discarded.
            final List<GiftListBean.GiftEntity> shown = new ArrayList<>(gifts);
            Glide.with(getContext()).load(gifts.get(i).getIconPath()).asBitmap()
                    .into(new SimpleTarget<Bitmap>(iconSize, iconSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (shown.equals(gifts) && index < icons.size()) {
                                icons.set(index, resource);
                                invalidate();
                            }
                        }
                    });
        }
        invalidate();
    }

    public void setOnLotteryListener(OnLotteryListener listener) {
        this.listener = listener;
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
        invalidate();
    }

    /** Sets the count and asks for a draw, as a tap on the button does. */
    public void startLotteryByCount(int count) {
        setLotteryCount(count);
        requestLottery();
    }

    private void requestLottery() {
        // A request is dropped while a draw is running or when there is nothing to win, so the
        // listener sees at most one request at a time.
        if (lotteryStatus != 0 || gifts.isEmpty()) {
            return;
        }
        lotteryStatus = 1;
        if (listener != null) {
            listener.onLotteryRequest(lotteryCount);
        }
    }

    /** Runs the highlight three rounds and stops on prize lotteryId, then reports the end. */
    public void startLottery(int lotteryId) {
        // With no prizes the status is reset to idle, and onLotteryEnd is not called.
        if (gifts.isEmpty()) {
            lotteryStatus = 0;
            return;
        }
        lotteryStatus = 1;
        final int size = gifts.size();
        // The spin starts where the last one stopped, so the highlight does not jump.
        final int start = highlight < 0 ? 0 : highlight;
        // The number of steps from start to the prize, wrapped into 0 to size-1. With 8 prizes,
        // highlight 2 and lotteryId 5: (5 - 2 + 8) % 8 = 3.
        int target = ((lotteryId % size) - start + size) % size;
        // Three full rounds plus the offset. In the example above that is 0 to 27, and the final
        // highlight is (2 + 27) % 8 = 5.
        ValueAnimator animator = ValueAnimator.ofInt(0, size * 3 + target);
        animator.setDuration(3000);
        // The highlight slows down towards the end, spending the 3 seconds mostly on the last
        // steps.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                highlight = (start + (int) animation.getAnimatedValue()) % size;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lotteryStatus = 0;
                if (listener != null) {
                    listener.onLotteryEnd(lotteryCount);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cellW = getWidth() / 3f;
            float cellH = getHeight() / 3f;
            // Only a release strictly inside the middle cell counts. The cell borders and the
            // prize cells do nothing.
            if (event.getX() > cellW && event.getX() < cellW * 2 && event.getY() > cellH && event.getY() < cellH * 2) {
                requestLottery();
            }
        }
        // Always returns true, so the view keeps the gesture; otherwise ACTION_UP would not reach
        // it.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        // Always square, taking the height from the width. An unspecified width falls back to
        // 300dp.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float gap = 4 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < RING.length; i++) {
            cellRect(RING[i], cellW, cellH, gap);
            // Matches by ring index, so the highlight follows RING order around the board.
            cellPaint.setColor(i == highlight ? Color.parseColor("#FFD36E") : Color.parseColor("#F3F0FC"));
            canvas.drawRoundRect(rect, gap * 2, gap * 2, cellPaint);
            // Ring cells without a gift are still drawn, as empty tiles.
            if (i >= gifts.size()) {
                continue;
            }
            GiftListBean.GiftEntity gift = gifts.get(i);
            Bitmap icon = icons.get(i);
            if (icon != null) {
                // The icon is centred horizontally and placed near the top of the cell, with the
                // name and price drawn from the bottom up.
                canvas.drawBitmap(icon, rect.centerX() - icon.getWidth() / 2f, rect.top + gap * 2, null);
            }
            textPaint.setColor(Color.parseColor("#333333"));
            canvas.drawText(gift.getName() == null ? "" : gift.getName(), rect.centerX(), rect.bottom - textPaint.getTextSize() - gap * 2, textPaint);
            textPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(gift.getPrice() + "钻", rect.centerX(), rect.bottom - gap * 2, textPaint);
        }
        cellRect(CENTER, cellW, cellH, gap);
        cellPaint.setColor(lotteryStatus == 0 ? Color.parseColor("#FF7E63E2") : Color.parseColor("#B8A9EE"));
        canvas.drawRoundRect(rect, gap * 2, gap * 2, cellPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText("抽奖", rect.centerX(), rect.centerY(), textPaint);
        // The count sits one and four-tenths of a text height below the label.
        canvas.drawText("x" + lotteryCount, rect.centerX(), rect.centerY() + textPaint.getTextSize() * 1.4f, textPaint);
    }

    private void cellRect(int cell, float cellW, float cellH, float gap) {
        int row = cell / 3;
        int column = cell % 3;
        // Cell 5 is row 1, column 2. Its rectangle spans from 2·cellW to 3·cellW across and from
        // cellH to 2·cellH down, each side inset by gap.
        rect.set(column * cellW + gap, row * cellH + gap, (column + 1) * cellW - gap, (row + 1) * cellH - gap);
    }

    /**
     * onLotteryRequest asks for a draw of the given count. onLotteryEnd fires when the animation
     * ends, with the count current at that moment.
     */
    public interface OnLotteryListener {
        void onLotteryRequest(int lotteryCount);

        void onLotteryEnd(int lotteryCount);
    }
}
