/*
 * Draws a wheel of equal sectors, one per prize, each labelled with the prize name and icon, under
 * a fixed pointer at the top, and animates it so it stops on a chosen sector. showPrizeList
 * replaces the prizes and loads the icons asynchronously. getStartIndex maps a lottery result to a
 * sector. beginRotate spins six whole turns plus the remaining angle, slowing over 4.5 s, and runs
 * the end listener only if the spin finishes without being cancelled. rotation is the shared angle
 * that onDraw applies to the sectors but not to the rim or the pointer. mode picks the red-orange
 * or the violet palette.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;

import java.util.ArrayList;
import java.util.List;

/** The Canvas-drawn lottery wheel that spins and stops with the won prize under the top pointer. */
public class TurntableView extends View {

    /**
     * Length of a spin, and the number of whole turns added before the final offset.
     */
    private static final long ROTATE_MS = 4500;
    private static final int TURNS = 6;

    /**
     * 1 from beginRotate until the animation ends or is cancelled, otherwise 0.
     */
    public int lotteryStatus;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private final List<GiftListBean.GiftEntity> prizes = new ArrayList<>();
    /**
     * Icons kept parallel to prizes by index; each entry is null until its icon has loaded.
     */
    private final List<Bitmap> icons = new ArrayList<>();
    /**
     * Current wheel angle in degrees, clockwise, applied around the centre in onDraw. It keeps
     * growing from spin to spin.
     */
    private float rotation;
    private int mode = LotteryTurntableDialog.LotteryConfig.MODE_NORMAL;
    private Runnable endListener;
    private ValueAnimator animator;

    public TurntableView(Context context) {
        this(context, null);
    }

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Label text is 12sp and the rim stroke 6dp, both converted to pixels.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void showPrizeList(List<GiftListBean.GiftEntity> list) {
        prizes.clear();
        // Icons are cleared together with prizes so the two lists keep the same length.
        icons.clear();
        if (list != null) {
            prizes.addAll(list);
        }
        int iconSize = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < prizes.size(); i++) {
            // A null placeholder keeps each icon at its prize's index even when loads finish out
            // of order.
            icons.add(null);
            final int index = i;
            // Snapshot of the list this load belongs to. A late result is dropped if showPrizeList
            // has since been given a different list.
            final List<GiftListBean.GiftEntity> shown = new ArrayList<>(prizes);
            Glide.with(getContext()).load(prizes.get(i).getIconPath()).asBitmap()
                    .into(new SimpleTarget<Bitmap>(iconSize, iconSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (shown.equals(prizes) && index < icons.size()) {
                                icons.set(index, resource);
                                invalidate();
                            }
                        }
                    });
        }
        invalidate();
    }

    /**
     * Matches by gift id first, then by alias. It falls back to sector 0 when neither matches or
     * the list is empty.
     */
    public int getStartIndex(LotteryBean bean) {
        for (int i = 0; i < prizes.size(); i++) {
            GiftListBean.GiftEntity prize = prizes.get(i);
            if (prize.getId() != null && prize.getId().equals(bean.getGift_id())) {
                return i;
            }
        }
        for (int i = 0; i < prizes.size(); i++) {
            String alias = prizes.get(i).getGAlias();
            if (alias != null && alias.equals(bean.getG_alias())) {
                return i;
            }
        }
        return 0;
    }

    public void setEndListener(Runnable endListener) {
        this.endListener = endListener;
    }

    public void beginRotate(int stopIndex) {
        cancelRotate();
        // At least 1, so an empty wheel spins as a single sector instead of dividing by zero.
        int count = Math.max(1, prizes.size());
        float sweep = 360f / count;
        // Spinning starts from the angle reduced modulo 360. This is the same visual position, so
        // there is no jump, and the stored value stays bounded.
        float current = rotation % 360;
        // Sector i spans i*sweep to (i+1)*sweep clockwise from the top, so rotating by minus its
        // middle angle puts that middle under the pointer.
        float wanted = -(stopIndex + 0.5f) * sweep;
        // Forward distance in [0,360). Example: 8 prizes, stop index 2, current 100. Then sweep =
        // 45, wanted = -112.5, delta = ((-212.5 % 360) + 360) % 360 = 147.5. The end value is 100
        // + 2160 + 147.5 = 2407.5, which is 247.5 mod 360, the same as -112.5.
        float delta = ((wanted - current) % 360 + 360) % 360;
        lotteryStatus = 1;
        animator = ValueAnimator.ofFloat(current, current + TURNS * 360 + delta);
        animator.setDuration(ROTATE_MS);
        // Strong deceleration makes the wheel slow gradually into its stop.
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, and this flag stops the end listener from
            // running in that case.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lotteryStatus = 0;
                if (!cancelled && endListener != null) {
                    endListener.run();
                }
            }
        });
        animator.start();
    }

    public void cancelRotate() {
        if (animator != null) {
            // Dropping the reference lets the next spin start with a fresh animator. The status
            // reset also covers the case where no spin was running.
            animator.cancel();
            animator = null;
        }
        lotteryStatus = 0;
    }

    public void changeMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (280 * getResources().getDisplayMetrics().density);
        // Asks for 280dp and takes the smaller resolved side for both dimensions, so the wheel
        // stays square.
        int size = Math.min(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRotate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the rim stroke inside the smaller half of the view. A view
        // that is too small draws nothing.
        float radius = Math.min(cx, cy) - rimPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        boolean crazy = mode == LotteryTurntableDialog.LotteryConfig.MODE_CRAZY;
        int[] colors = crazy
                ? new int[]{Color.parseColor("#E8463A"), Color.parseColor("#FF8A3D"), Color.parseColor("#F0643C")}
                : new int[]{Color.parseColor("#7A5CFA"), Color.parseColor("#A98BFF"), Color.parseColor("#9070FC")};
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int count = prizes.size();

        canvas.save();
        // Only sectors, labels and icons turn. The rim and pointer are drawn after restore, so
        // they stay fixed.
        canvas.rotate(rotation, cx, cy);
        if (count == 0) {
            sectorPaint.setColor(colors[0]);
            canvas.drawCircle(cx, cy, radius, sectorPaint);
        } else {
            float sweep = 360f / count;
            for (int i = 0; i < count; i++) {
                // With an odd count above 1, alternating two colours would put equal colours side
                // by side where the last sector meets the first, so the last one takes the third
                // colour. With 5 prizes the colour indexes are 0, 1, 0, 1, 2.
                boolean oddLast = count % 2 == 1 && count > 1 && i == count - 1;
                sectorPaint.setColor(oddLast ? colors[2] : colors[i % 2]);
                // Starting at -90 puts sector 0 at the top, matching the angles beginRotate aims
                // for.
                canvas.drawArc(oval, -90 + i * sweep, sweep, true, sectorPaint);
                canvas.save();
                // Rotates to the sector's middle, so the label and icon lie along its centre line
                // near the rim.
                canvas.rotate((i + 0.5f) * sweep, cx, cy);
                String name = prizes.get(i).getName();
                canvas.drawText(name == null ? "" : name, cx, cy - radius * 0.78f, textPaint);
                // Icons that are still loading are skipped and appear after the later invalidate.
                Bitmap icon = i < icons.size() ? icons.get(i) : null;
                if (icon != null) {
                    canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - radius * 0.7f, null);
                }
                canvas.restore();
            }
        }
        canvas.restore();

        rimPaint.setColor(crazy ? Color.parseColor("#FFD45A") : Color.WHITE);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        // The pointer is a downward triangle straddling the top of the rim, sized at 12% of the
        // radius.
        float size = radius * 0.12f;
        pointer.reset();
        pointer.moveTo(cx - size, cy - radius - size * 0.5f);
        pointer.lineTo(cx + size, cy - radius - size * 0.5f);
        pointer.lineTo(cx, cy - radius + size * 1.5f);
        pointer.close();
        sectorPaint.setColor(Color.parseColor("#FFD45A"));
        canvas.drawPath(pointer, sectorPaint);
    }
}
