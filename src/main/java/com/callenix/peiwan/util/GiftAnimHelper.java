package com.callenix.peiwan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.mvp.chatroom.anim.AnimDestroyListener;
import com.callenix.peiwan.mvp.chatroom.anim.AnimSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift animation: the gift image pops up in the middle of the room with its count
 * ("x3"), then one copy flies to each receiver's seat, shrinking and fading as it lands. It is
 * queued on SerialExecutor and tells its listener when the last copy is gone.
 */
public class GiftAnimHelper implements AnimSerialize {

    private static final long POP_MS = 400;
    private static final long HOLD_MS = 500;
    private static final long FLY_MS = 800;

    private final Context context;
    private final Drawable drawable;
    private final View from;
    private final ViewGroup root;
    private final List<View> targets;
    private final String alias;
    private final String num;
    private final int type;

    private GiftAnimHelper(Context context, Drawable drawable, View from, ViewGroup root,
                           List<View> targets, String alias, String num, int type) {
        this.context = context;
        this.drawable = drawable;
        this.from = from;
        this.root = root;
        this.targets = targets == null ? new ArrayList<View>() : targets;
        this.alias = alias;
        this.num = num;
        this.type = type;
    }

    /**
     * @param drawable the gift image
     * @param from     the room's bottom bar, where the gift rises from
     * @param root     the screen's content view the animation is drawn in
     * @param targets  the seats (or seat avatars) of the receivers
     * @param alias    the gift's alias (names its image file)
     * @param num      how many were sent
     * @param type     1 for rooms with a seat grid, 2 for the marry room, whose seat avatars are
     *                 smaller (the gift image is drawn smaller)
     */
    public static GiftAnimHelper createInstance(Context context, Drawable drawable, View from, ViewGroup root,
                                                List<View> targets, String alias, String num, int type) {
        return new GiftAnimHelper(context, drawable, from, root, targets, alias, num, type);
    }

    /**
     * Called when the gift's image is not among the unpacked resources: fetches the resource zips
     * again, so the next gift can be shown.
     */
    public static void checkRecharge(Activity activity) {
        LogUtil.e("GiftAnimHelper", "gift image missing, fetching the resources again");
        new UpdownGifZipUtil(activity, null);
    }

    @Override
    public void start(final AnimDestroyListener listener) {
        if (root == null || drawable == null || root.getWidth() == 0
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            LogUtil.i("GiftAnimHelper", "no room to show gift " + alias);
            end(listener);
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        final int size = (int) ((type == 2 ? 64 : 80) * density);
        int[] rootPos = new int[2];
        root.getLocationOnScreen(rootPos);
        final float centerX = root.getWidth() / 2f - size / 2f;
        final float centerY = root.getHeight() / 2f - size / 2f;
        float startY = centerY;
        if (from != null && from.getHeight() > 0) {
            int[] fromPos = new int[2];
            from.getLocationOnScreen(fromPos);
            startY = fromPos[1] - rootPos[1] + from.getHeight() / 2f - size / 2f;
        }

        final ImageView center = newImage(size, centerX, startY);
        final TextView count = new TextView(context);
        count.setText("x" + num);
        count.setTextColor(Color.YELLOW);
        count.setTextSize(22);
        count.setShadowLayer(4, 0, 0, Color.BLACK);
        count.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        count.setX(centerX + size);
        count.setY(centerY + size / 2f);
        count.setAlpha(0f);
        root.addView(count);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(
                ObjectAnimator.ofFloat(center, View.Y, startY, centerY),
                ObjectAnimator.ofFloat(center, View.SCALE_X, 0.3f, 1.5f),
                ObjectAnimator.ofFloat(center, View.SCALE_Y, 0.3f, 1.5f),
                ObjectAnimator.ofFloat(center, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(count, View.ALPHA, 0f, 1f));
        pop.setDuration(POP_MS);
        pop.setInterpolator(new DecelerateInterpolator());
        pop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                center.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fly(center, count, size, centerX, centerY, listener);
                    }
                }, HOLD_MS);
            }
        });
        pop.start();
    }

    /**
     * Replaces the middle image by one copy per seat, each flying there; without seats the middle
     * image just fades.
     */
    private void fly(ImageView center, TextView count, int size, float centerX, float centerY,
                     final AnimDestroyListener listener) {
        root.removeView(count);
        root.removeView(center);
        List<Animator> flights = new ArrayList<>();
        int[] rootPos = new int[2];
        root.getLocationOnScreen(rootPos);
        for (View target : targets) {
            if (target == null || target.getWidth() == 0) {
                continue;
            }
            int[] pos = new int[2];
            target.getLocationOnScreen(pos);
            float toX = pos[0] - rootPos[0] + target.getWidth() / 2f - size / 2f;
            float toY = pos[1] - rootPos[1] + target.getHeight() / 2f - size / 2f;
            ImageView copy = newImage(size, centerX, centerY);
            copy.setScaleX(1.5f);
            copy.setScaleY(1.5f);
            flights.add(flight(copy, toX, toY));
        }
        if (flights.isEmpty()) {
            ImageView copy = newImage(size, centerX, centerY);
            copy.setScaleX(1.5f);
            copy.setScaleY(1.5f);
            flights.add(flight(copy, centerX, centerY));
        }
        AnimatorSet all = new AnimatorSet();
        all.playTogether(flights);
        all.setDuration(FLY_MS);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end(listener);
            }
        });
        all.start();
    }

    private Animator flight(final ImageView image, float toX, float toY) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(image, View.X, image.getX(), toX),
                ObjectAnimator.ofFloat(image, View.Y, image.getY(), toY),
                ObjectAnimator.ofFloat(image, View.SCALE_X, 1.5f, 0.5f),
                ObjectAnimator.ofFloat(image, View.SCALE_Y, 1.5f, 0.5f),
                ObjectAnimator.ofFloat(image, View.ALPHA, 1f, 0.2f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(image);
            }
        });
        return set;
    }

    private ImageView newImage(int size, float x, float y) {
        ImageView image = new ImageView(context);
        Drawable.ConstantState state = drawable.getConstantState();
        image.setImageDrawable(state != null ? state.newDrawable(context.getResources()) : drawable);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        image.setX(x);
        image.setY(y);
        root.addView(image);
        return image;
    }

    private static void end(AnimDestroyListener listener) {
        if (listener != null) {
            listener.onAnimEnd();
        }
    }
}
