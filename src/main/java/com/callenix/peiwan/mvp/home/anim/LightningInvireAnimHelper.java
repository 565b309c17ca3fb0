/*
 * Plays full-width frame animations over the activity's content view. It inflates an
 * ImageFrameView, reads frame resource ids from a typed array, and sets each decoded frame as the
 * view's background. lightStartAnim plays its sequence once; on its 49th delivered frame it calls
 * lightLoopAnim, which adds a second, looping overlay. The start overlay removes itself when its
 * playback finishes. The static frame counter is shared by every call.
 */
package com.callenix.peiwan.mvp.home.anim;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DisplayUtil;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

public class LightningInvireAnimHelper {

    private static final String TAG = "LightningInvireAnimHelper";
    /**
     * Counts frames delivered to the start animation. Because it is static, two overlapping start
     * animations advance the same counter. It returns to 0 on the handoff and when playback
     * finishes.
     */
    private static int index = 0;


    /**
     * Plays the start frames once, then switches to the looping animation.
     *
     * @param activity
     */
    public static void lightStartAnim(final Activity activity) {
        // Returns before any view work when there is no live activity whose content view could
        // hold the overlay.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Each frame's resource id is copied out before recycle releases the TypedArray; a missing
        // entry gives id 0.
        TypedArray imgArray = activity.getResources().obtainTypedArray(R.array.invite_star);
        int length = imgArray.length();
        final int[] imgRes = new int[length];
        for (int i = 0; i < length; i++) {
            imgRes[i] = imgArray.getResourceId(i, 0);
        }
        imgArray.recycle();

        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // frame view's params are set by hand below.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_coundown_anim, null);
        final ImageFrameView imageFrameView = (ImageFrameView) view.findViewById(R.id.iv_frame_view);
        int width = ScreenUtils.getScreenWidth();
        int height = 400;
        int padDp = 120;
        // Width is the full screen in pixels, and the 400 dp height is converted to pixels. The
        // 120 top margin is passed as raw pixels without conversion.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, DisplayUtil.dip2px(activity, height));
        layoutParams.setMargins(0, padDp, 0, 0);
        imageFrameView.setLayoutParams(layoutParams);
        imageFrameView.setLoop(false);
        imageFrameView.loadImage(imgRes, 25, new ImageFrameHandler.OnImageLoadListener() {
            @Override
            public void onImageLoad(BitmapDrawable drawable) {
                index++;
                // At the 49th frame the loop overlay starts and the counter resets, while this
                // overlay keeps playing to its end. If the start array has fewer than 49 frames,
                // the counter never reaches 49 and the loop never starts.
                if (index == 49) {
                    lightLoopAnim(activity);
                    index = 0;
                }
                ViewCompat.setBackground(imageFrameView, drawable);
            }

            @Override
            public void onPlayFinish() {
                // Removal is posted to the UI thread, because view hierarchy changes must happen
                // there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                        if (imageFrameView != null) imageFrameView.stop();
                        rootView.removeView(view);
                    }
                });
            }
        });
        // The overlay is added last, so it draws above the content view's existing children.
        rootView.addView(view);
    }


    /**
     * Uses the same setup as lightStartAnim but with the invite_loop frames and looping turned on.
     * Nothing here stops or removes this overlay, and each call adds another one.
     */
    public static void lightLoopAnim(final Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        TypedArray imgArray = activity.getResources().obtainTypedArray(R.array.invite_loop);
        int length = imgArray.length();
        final int[] imgRes = new int[length];
        for (int i = 0; i < length; i++) {
            imgRes[i] = imgArray.getResourceId(i, 0);
        }
        imgArray.recycle();

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_coundown_anim, null);
        final ImageFrameView imageFrameView = (ImageFrameView) view.findViewById(R.id.iv_frame_view);
        int width = ScreenUtils.getScreenWidth();
        int height = 400;
        int padDp = 120;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, DisplayUtil.dip2px(activity, height));
        layoutParams.setMargins(0, padDp, 0, 0);
        imageFrameView.setLayoutParams(layoutParams);
        imageFrameView.setLoop(true);
        imageFrameView.loadImage(imgRes, 25, new ImageFrameHandler.OnImageLoadListener() {
            @Override
            public void onImageLoad(BitmapDrawable drawable) {
                // set image frame drawable to view
                ViewCompat.setBackground(imageFrameView, drawable);
            }

            @Override
            public void onPlayFinish() {
            }
        });
        rootView.addView(view);

    }


}
