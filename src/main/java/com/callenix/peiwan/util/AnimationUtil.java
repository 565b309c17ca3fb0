/*
 * Supplies ready-made view animations of two kinds. One kind is ObjectAnimators that start at once
 * and switch visibility at a fixed point: shown at the start of a fade-in, gone at the end of a
 * slide-out. The other is TranslateAnimations of 500 ms that are returned unstarted, for the
 * caller to apply. Because the ObjectAnimators change real view properties, their end values stay
 * on the view. The TranslateAnimations only move the drawing and set no fill-after, so the view
 * snaps back when they end.
 */
package com.callenix.peiwan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.callenix.peiwan.R;

public class AnimationUtil {

    private static final String TAG = AnimationUtil.class.getSimpleName();

    /**
     * 绘制透明度渐变的动画
     */
    public static AlphaAnimation AlphaView() {
        // Returned unstarted; the caller must run it, and the fade from fully transparent to
        // opaque takes 2 seconds.
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(2000);
        return aa;
    }

    /**
     * 透明度渐变，渐现
     *
     * @param view
     */
    public static void alphaVisible(final View view) {
        // Visibility is switched in onAnimationStart, when alpha is already 0, so a GONE or
        // INVISIBLE view appears without a flash and then fades in over 1.5 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(1500);
        animator.start();
    }

    /**
     * 控件向左移出
     * 动画结束后隐藏控件
     */
    public static void TranslateVisible(final View view,int duration) {
        // The width is read when this is called, so a view not yet laid out has width 0 and does
        // not move. translationX stays at minus the width after the end, so showing the view again
        // needs translationX reset to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -view.getWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 透明度渐变，渐现
     *
     * @param view
     */
    public static void alphaVisible(final View view,int duration) {
        // Same as the one-argument fade-in, except the caller chooses the duration in
        // milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public static TranslateAnimation moveToViewBottom() {
        // Y goes from one of the view's own heights above its place down to its laid-out position,
        // so the view slides down into place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewLocation() {
        // Y goes from the laid-out position up by one own height; without fill-after, the view
        // jumps back when the animation ends unless the caller hides it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewRight() {
        // X is measured in parent widths: it starts one full parent width to the right and ends at
        // the normal position, so the view slides in from the right edge.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    public static TranslateAnimation moveToViewRightLocation() {
        // The reverse of the slide-in: X moves from the normal position to one parent width right,
        // carrying the view off the right edge.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(500);

        return mHiddenAction;
    }

    public static void scaleAnimation(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_iv_zoom);
        // Fill-before keeps the animation's first frame applied before it begins, which matters
        // when the loaded animation has a start offset.
        animation.setFillBefore(true);
        view.startAnimation(animation);
    }
}
