/*
 * Shows a round combo button: a centred image inside an orange ring arc that grows clockwise from
 * the top over a 3-second window. The inner ComboTimer ticks about every 16 ms, updating the
 * shared degree and the current image, and hides the view when the window runs out. Each click
 * restarts the window with a quick grow-in animation, so repeated taps keep the button on screen.
 * startComboTimer and cancelComboTimer show and hide it from outside.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

import java.util.Arrays;
import java.util.List;

/**
 * 礼物连击自定义View
 *
 */
public class GiftDoubleHitView extends View {
    /**
     * Ring stroke colour and thickness. The thickness also sets both insets in onSizeChanged.
     */
    private int ringColor = Color.parseColor("#ff9c00");
    private int ringWidth = SizeUtils.dp2px(10);
    private Paint paint;
    private RectF rectRing;
    private Rect rectInner;

    /**
     * Sweep of the ring in degrees, from 0 to 360. ComboTimer writes it and onDraw reads it.
     */
    private int degree = 0;
    private ComboTimer timer = new ComboTimer();
    /**
     * Four images shown in turn as time passes, chosen by computeIndex. Index 0 is also the rest
     * image.
     */
    private List<Drawable> drawables;
    private Drawable drawable;

    public GiftDoubleHitView(final Context context) {
        this(context, null);
    }

    public GiftDoubleHitView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftDoubleHitView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();
        this.drawables = Arrays.asList(
                resources.getDrawable(R.mipmap.gift_combo),
                resources.getDrawable(R.mipmap.gift_combo_3),
                resources.getDrawable(R.mipmap.gift_combo_2),
                resources.getDrawable(R.mipmap.gift_combo_1)

        );
        this.drawable = this.drawables.get(0);

        this.paint = new Paint();
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ringColor);
        this.paint.setStrokeWidth(ringWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 70 dp square unless the parent dictates otherwise.
        int desireSize = SizeUtils.dp2px(70);

        setMeasuredDimension(
                resolveSize(desireSize, widthMeasureSpec),
                resolveSize(desireSize, heightMeasureSpec)
        );
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Rect rect = new Rect(0, 0, w, h);

        this.rectInner = new Rect(rect);
        // The image is inset 2 dp less than the ring width, so its edge runs under the ring's
        // stroke.
        rectInner.inset(ringWidth - SizeUtils.dp2px(2), ringWidth - SizeUtils.dp2px(2));

        this.rectRing = new RectF();
        this.rectRing.set(rect);
        // Insetting by half the stroke keeps the whole stroke inside the view, because a stroke is
        // centred on its path.
        this.rectRing.inset((int) (ringWidth / 2f), (int) (ringWidth / 2f));

        // Only the starting image gets bounds here. onTick sets the bounds of each image it
        // switches to.
        this.drawable.setBounds(this.rectInner);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        this.drawable.draw(canvas);
        // The arc starts at -90 degrees, the top, and sweeps clockwise by degree. With degree 0
        // nothing shows.
        canvas.drawArc(this.rectRing, -90, degree, false, this.paint);
    }


    public void startComboTimer() {
        setVisibility(View.VISIBLE);
        this.timer.startCombo();
    }

    public void cancelComboTimer() {
        this.timer.cancelCombo();
        setVisibility(View.GONE);
    }

    /**
     * A click first cancels any running window, which resets the ring and the image. It then
     * starts a fresh 3-second window and plays a 70 ms scale from half size.
     */
    @Override
    public boolean performClick() {
        if (this.timer.isRunning) {
            this.timer.cancelCombo();
        }
        this.timer.startCombo();
        Animation animation = new ScaleAnimation(.5f,1f,.5f,1f,Animation.RELATIVE_TO_SELF,.5f,
                Animation.RELATIVE_TO_SELF,.5f);
        animation.setDuration(70);
        this.startAnimation(animation);
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so the timer no longer updates a view that has left the window.
        if (this.timer.isRunning) {
            this.timer.cancelCombo();
        }
        super.onDetachedFromWindow();
    }

    class ComboTimer extends CountDownTimer {
        /**
         * Tracks whether a window is live. startCombo sets it, and cancelCombo and onFinish clear
         * it.
         */
        boolean isRunning;

        ComboTimer() {
            // Runs 3000 ms with a 16 ms tick (1000 / 60 in integer maths). Each tick sets degree
            // from the time elapsed, so the ring closes as the window ends.
            super(3000, 1000 / 60);
        }

        void startCombo() {
            this.start();
            this.isRunning = true;
        }

        void cancelCombo() {
            this.cancel();
            this.isRunning = false;
            GiftDoubleHitView.this.degree = 0;
            GiftDoubleHitView.this.drawable = GiftDoubleHitView.this.drawables.get(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The elapsed share of 3000 ms is turned into degrees. With 1500 ms left: 360 * 1500 /
            // 3000 = 180, a half ring.
            GiftDoubleHitView.this.degree = (int) (360 * (3000 - millisUntilFinished) / 3000);
            GiftDoubleHitView.this.drawable = GiftDoubleHitView.this.drawables.get(computeIndex((int) millisUntilFinished));
            GiftDoubleHitView.this.drawable.setBounds(GiftDoubleHitView.this.rectInner);
            GiftDoubleHitView.this.invalidate();
        }


        @Override
        public void onFinish() {
            this.isRunning = false;
            GiftDoubleHitView.this.degree = 0;
            GiftDoubleHitView.this.drawable = GiftDoubleHitView.this.drawables.get(0);
            // The window ran out without a new click, so the button is hidden. Its ring and image
            // are back at rest for the next start.
            setVisibility(View.GONE);
        }


        /**
         * Maps the remaining time to an image: above 2500 ms gives index 0, above 1700 ms index 1,
         * above 800 ms index 2, otherwise 3. With 1000 ms left the result is 2.
         */
        private int computeIndex(int mu) {
            return (mu > 2500) ? 0 : mu > 1700 ? 1 : mu > 800 ? 2 : 3;
        }
    }
}
