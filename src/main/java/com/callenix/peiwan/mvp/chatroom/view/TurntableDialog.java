/*
 * Builds a dialog that cannot be cancelled, around a WheelView that draws the names array. The
 * MVP's start button only picks a random 1-based segment and hands it to the listener. No spin
 * happens until the owner calls start with a position, which is how every client, the MVP
 * included, runs the same animation. The start button stays disabled from the tap until that spin
 * ends. Other users see neither button and can only watch.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

import java.util.Random;

/**
 * The penalty wheel of a love room's MVP: the segments are R.array.names. Only the MVP may start it
 * (onStart with a 1-based segment) or close it (onClose); start(position) spins every client's wheel
 * to that segment.
 */
public class TurntableDialog extends Dialog {

    private final boolean isMvp;
    private final WheelView wheelView;
    private final TextView tvStart;
    private WheelListener listener;

    public TurntableDialog(Context context, String nickname, boolean isMvp) {
        super(context, R.style.custom_dialog_type);
        this.isMvp = isMvp;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_love_wheel, null);
        TextView title = view.findViewById(R.id.tv_wheel_title);
        title.setText(isMvp ? "请转动惩罚轮盘" : "等待 " + nickname + " 转动惩罚轮盘");
        // The wheel is created in code and added to layout_wheel so that it fills that frame.
        wheelView = new WheelView(context, context.getResources().getStringArray(R.array.names));
        ((FrameLayout) view.findViewById(R.id.layout_wheel)).addView(wheelView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvStart = view.findViewById(R.id.tv_wheel_start);
        tvStart.setVisibility(isMvp ? View.VISIBLE : View.GONE);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a spin are ignored.
                if (wheelView.spinning) {
                    return;
                }
                // Disabled before the listener runs, so a quick second tap cannot send a second
                // position. It is re-enabled only by the end callback in start, so it stays
                // disabled if start is never called.
                tvStart.setEnabled(false);
                if (listener != null) {
                    // nextInt(n) gives 0 to n-1, and adding 1 gives 1 to n. With six names that is
                    // 1 to 6, matching start's 1-based input.
                    listener.onStart(new Random().nextInt(wheelView.names.length) + 1);
                }
            }
        });
        View close = view.findViewById(R.id.tv_wheel_close);
        close.setVisibility(isMvp ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                // The listener is told first, then the dialog closes locally.
                dismiss();
            }
        });
        setContentView(view);
        // Back presses cannot close it, so for the MVP the close button is the only way out.
        setCancelable(false);
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    /** Spins the wheel so that 1-based segment position stops under the pointer. */
    public void start(int position) {
        // Converts the 1-based position to the 0-based segment index that spinTo expects.
        wheelView.spinTo(position - 1, new Runnable() {
            @Override
            public void run() {
                // Re-enables the button only for the MVP; for others it stays hidden and disabled.
                tvStart.setEnabled(isMvp);
            }
        });
    }

    public interface WheelListener {
        void onStart(int position);

        void onClose();
    }

    /** Wheel of equal segments with their names, turned by an animation, with a pointer at the top. */
    static class WheelView extends View {
        /**
         * Segments alternate between these two colours by index parity.
         */
        private static final int[] COLORS = {Color.parseColor("#FF8FB4"), Color.parseColor("#FFD36E")};
        /**
         * Package-visible so the dialog can read the count for its random pick.
         */
        final String[] names;
        boolean spinning;
        /**
         * Current rotation in degrees, applied around the centre in onDraw; it grows more negative
         * with every spin.
         */
        private float rotation;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final Path pointer = new Path();

        WheelView(Context context, String[] names) {
            super(context);
            this.names = names;
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextSize(SizeUtils.sp2px(11));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void spinTo(int index, final Runnable end) {
            float sweep = 360f / names.length;
            // segment index is centred at angle -90 (top) when rotation = -(index + 0.5) * sweep
            float target = -(index + 0.5f) * sweep;
            // Java's % keeps the sign, so a previous stop such as -1950 becomes -150. Starting
            // from that equivalent angle gives no visible jump.
            float from = rotation % 360;
            // Subtracting 1800 adds five full turns, and the stop angle is still congruent to
            // target. For example, with six names (sweep 60) and index 2, target is -150 and to is
            // -1950.
            float to = target - 360 * 5;
            while (to > from - 360 * 4) {
                to -= 360;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            // Four seconds with deceleration, so the wheel slows to a stop at the chosen segment.
            animator.setDuration(4000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame stores the new angle and redraws; onDraw applies it.
                    rotation = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // spinning is cleared before the callback runs, so the wheel is already idle
                    // when the start button comes back.
                    spinning = false;
                    end.run();
                }
            });
            // Set before start so that taps arriving straight away are blocked.
            spinning = true;
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The wheel fits the smaller side. The 8dp margin leaves room for the pointer, whose
            // top sits 6dp above the rim.
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = size / 2f - SizeUtils.dp2px(8);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / names.length;
            canvas.save();
            // One canvas rotation turns every segment and label together.
            canvas.rotate(rotation, cx, cy);
            for (int i = 0; i < names.length; i++) {
                paint.setColor(COLORS[i % COLORS.length]);
                // Segment i starts at the top (-90) plus i sweeps, which is the layout the
                // centring formula in spinTo assumes.
                float startAngle = -90 + i * sweep;
                canvas.drawArc(oval, startAngle, sweep, true, paint);
                canvas.save();
                // Rotating by the segment's middle angle plus 90 makes the text's up direction
                // point outward. Drawing at 0.65 of the radius above the centre then places the
                // label on that segment's midline.
                canvas.rotate(startAngle + sweep / 2 + 90, cx, cy);
                canvas.drawText(names[i], cx, cy - radius * 0.65f, textPaint);
                canvas.restore();
            }
            // Restored before drawing the pointer so that the pointer stays fixed at the top.
            canvas.restore();
            paint.setColor(Color.parseColor("#E53935"));
            pointer.reset();
            // A triangle from 6dp above the rim to 14dp inside it, pointing down at the segment at
            // the top.
            pointer.moveTo(cx - SizeUtils.dp2px(8), cy - radius - SizeUtils.dp2px(6));
            pointer.lineTo(cx + SizeUtils.dp2px(8), cy - radius - SizeUtils.dp2px(6));
            pointer.lineTo(cx, cy - radius + SizeUtils.dp2px(14));
            pointer.close();
            canvas.drawPath(pointer, paint);
        }
    }
}
