/*
 * Adds a temporary ImageView to root, pops it up centred on the from view, then moves and shrinks
 * it onto the centre of the target view. Positions are read on screen and converted to
 * root-relative coordinates, so all three views must be laid out when start runs. The image is
 * removed from root when the whole sequence ends. Each start call adds a new image, so repeated
 * calls run in parallel.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A gift won by sharing: its image pops up over a view, then flies into the gift button. */
public class AnimGiftIntoPack {

    /**
     * Timing: a 500 ms pop, a 600 ms pause at full size, then a 700 ms flight, about 1.8 s in all.
     */
    private static final long POP_MS = 500;
    private static final long HOLD_MS = 600;
    private static final long FLY_MS = 700;

    private final Context context;
    private final Drawable drawable;
    private final View from;
    private final ViewGroup root;
    private final View target;

    /**
     * Private; instances come from createInstance.
     */
    private AnimGiftIntoPack(Context context, Drawable drawable, View from, ViewGroup root, View target) {
        this.context = context;
        this.drawable = drawable;
        this.from = from;
        this.root = root;
        this.target = target;
    }

    public static AnimGiftIntoPack createInstance(Context context, Drawable drawable, View from, ViewGroup root, View target) {
        return new AnimGiftIntoPack(context, drawable, from, root, target);
    }

    public void start() {
        // A missing view or drawable makes start do nothing, with no error.
        if (root == null || drawable == null || from == null || target == null) {
            return;
        }
        // 100 dp in pixels, for example 300 px at density 3.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        int[] rootPos = new int[2];
        int[] fromPos = new int[2];
        int[] targetPos = new int[2];
        // Screen positions of all three views, so the from and target positions can be taken
        // relative to root.
        root.getLocationOnScreen(rootPos);
        from.getLocationOnScreen(fromPos);
        target.getLocationOnScreen(targetPos);
        // The centre of from relative to root, minus half the image size, so the image's centre
        // sits there. For example, from at x 400 with width 200, root at 0 and size 300 give
        // startX 350.
        float startX = fromPos[0] - rootPos[0] + from.getWidth() / 2f - size / 2f;
        float startY = fromPos[1] - rootPos[1] + from.getHeight() / 2f - size / 2f;
        // The same centring is applied to the target, so the flight ends with the image centred on
        // it.
        float endX = targetPos[0] - rootPos[0] + target.getWidth() / 2f - size / 2f;
        float endY = targetPos[1] - rootPos[1] + target.getHeight() / 2f - size / 2f;

        final ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Top-start gravity lets setX and setY place the image from root's corner.
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        image.setX(startX);
        image.setY(startY);
        // Starts at scale 0, so the image is unseen until the pop grows it.
        image.setScaleX(0f);
        image.setScaleY(0f);
        // Added last, so it draws above root's other children.
        root.addView(image);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(image, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(image, View.SCALE_Y, 0f, 1f));
        pop.setDuration(POP_MS);
        // Overshoot makes the scale go a little past 1 before it settles.
        pop.setInterpolator(new OvershootInterpolator());

        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(ObjectAnimator.ofFloat(image, View.X, startX, endX),
                ObjectAnimator.ofFloat(image, View.Y, startY, endY),
                ObjectAnimator.ofFloat(image, View.SCALE_X, 1f, 0.2f),
                ObjectAnimator.ofFloat(image, View.SCALE_Y, 1f, 0.2f));
        fly.setDuration(FLY_MS);
        // The start delay gives the pause at full size, counted after the pop ends because the
        // sets run in sequence.
        fly.setStartDelay(HOLD_MS);
        // Accelerate makes the image speed up as it reaches the target.
        fly.setInterpolator(new AccelerateInterpolator());

        AnimatorSet all = new AnimatorSet();
        // The pop runs to its end before the flight starts.
        all.playSequentially(pop, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on a normal end and also after a cancel, so the temporary image is never
                // left in root.
                root.removeView(image);
            }
        });
        all.start();
    }
}
