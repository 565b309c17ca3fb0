/*
 * Overlays a large emoji on the activity's content view, centred on a seat view. It pops in with a
 * 300 ms overshoot scale from 0 to 1, holds for 1800 ms, fades out over 500 ms, and is then
 * removed.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a room emoji big over the sender's seat: it pops up, stays a moment and fades away. */
public class EmojiAnimHelper {

    private static final long POP_MS = 300;
    private static final long HOLD_MS = 1800;
    private static final long FADE_MS = 500;

    private EmojiAnimHelper() {
    }

    public static void createEmojiOnSeat(Context context, View seat, Activity activity, String emoji) {
        // Does nothing when the seat, activity or emoji is missing or the activity is finishing.
        if (seat == null || activity == null || activity.isFinishing() || emoji == null) {
            return;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        // The overlay is a square as large as the seat's longer side, so a 60x80 seat gets an
        // 80x80 box and a 56 px glyph. A zero size means the seat has not been laid out, so
        // nothing is shown.
        int size = Math.max(seat.getWidth(), seat.getHeight());
        if (root == null || size == 0) {
            return;
        }
        int[] rootPos = new int[2];
        int[] seatPos = new int[2];
        root.getLocationOnScreen(rootPos);
        seat.getLocationOnScreen(seatPos);

        final TextView tvEmoji = new TextView(context);
        tvEmoji.setText(emoji);
        tvEmoji.setGravity(Gravity.CENTER);
        tvEmoji.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size * 0.7f);
        tvEmoji.setIncludeFontPadding(false);
        tvEmoji.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        // Screen positions are turned into content-view coordinates, then shifted to centre the
        // square: for a 60 px wide seat and an 80 px box, x moves 10 px left.
        tvEmoji.setX(seatPos[0] - rootPos[0] + (seat.getWidth() - size) / 2f);
        tvEmoji.setY(seatPos[1] - rootPos[1] + (seat.getHeight() - size) / 2f);
        tvEmoji.setScaleX(0f);
        tvEmoji.setScaleY(0f);
        root.addView(tvEmoji);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(tvEmoji, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(tvEmoji, View.SCALE_Y, 0f, 1f));
        pop.setDuration(POP_MS);
        pop.setInterpolator(new OvershootInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(tvEmoji, View.ALPHA, 1f, 0f);
        fade.setDuration(FADE_MS);
        // In playSequentially, this start delay on the second animator is what makes the pause
        // between the pop and the fade.
        fade.setStartDelay(HOLD_MS);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, fade);
        // The view is removed on end so finished emojis do not pile up in the content view.
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(tvEmoji);
            }
        });
        all.start();
    }
}
