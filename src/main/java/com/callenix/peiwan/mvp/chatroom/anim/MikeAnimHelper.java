/*
 * Plays a one-shot GIF over a target view. The number "1" to "9" selects one of nine drawables,
 * and the GIF is sized to 60% of the target and centred over it inside the content frame. After
 * its single loop completes and a 1000 ms main-thread timer fires, the GIF view is removed, unless
 * the activity is already finishing.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.callenix.peiwan.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MikeAnimHelper {
    public static void startTakeMikeAnimation(final Activity activity, View  target, String number) {

        int gifResId = 0;

        // Only the strings "1" through "9" select a drawable; any other value leaves gifResId at
        // 0.
        switch (number) {
            case "1":
                gifResId = R.drawable.haoyao1;
                break;
            case "2":
                gifResId = R.drawable.haoyao2;
                break;
            case "3":
                gifResId = R.drawable.haoyao3;
                break;
            case "4":
                gifResId = R.drawable.haoyao4;
                break;
            case "5":
                gifResId = R.drawable.haoyao5;
                break;
            case "6":
                gifResId = R.drawable.haoyao6;
                break;
            case "7":
                gifResId = R.drawable.haoyao7;
                break;
            case "8":
                gifResId = R.drawable.haoyao8;
                break;
            case "9":
                gifResId = R.drawable.haoyao9;
                break;
        }
        int [] locations=new int [2];
        target.getLocationInWindow(locations);

        // The cast lets the FrameLayout.LayoutParams margins below position the GIF in the content
        // frame.
        final FrameLayout rootView= (FrameLayout) activity.findViewById(android.R.id.content);

        int width=target.getWidth();
        int height=target.getHeight();

        // A 60% box offset by 20% on each side sits centred over the target. A 200x200 target at
        // (40, 300) gives a 120x120 GIF with margins of 80 and 340.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams((int)(width*0.6), (int) (height*0.6));
        layoutParams.leftMargin =(int)(locations[0] + width * 0.2);
        layoutParams.topMargin = (int) (locations[1] + height * 0.2);

        final GifImageView gifImageView = new GifImageView(activity);
        rootView.addView(gifImageView,layoutParams);
        gifImageView.setImageResource(gifResId);
        GifDrawable gifDrawable= (GifDrawable) gifImageView.getDrawable();
        // Playing once makes onAnimationCompleted fire after the first pass, which triggers the
        // removal.
        gifDrawable.setLoopCount(1);
        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (activity.isFinishing()) return;
                // The 1000 ms timer is delivered on the main thread, so the view is removed there.
                Flowable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        rootView.removeView(gifImageView);
                    }
                });
            }
        });
    }

}
