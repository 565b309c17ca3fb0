/*
 * loadFrames lists the frame files in an alias folder under Constants.ZIP_FRAME_RESOURCES on an io
 * thread and emits them on the main thread. It fails when the folder is missing or empty. playOn
 * adds an ImageFrameView, scaled around a target view, to the activity's content view and plays
 * the frames once. The static activityIsRunning flag gates both the start and each frame, and
 * onEnd also runs when playback is skipped or stopped early.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callenix.peiwan.Constants;
import com.callenix.peiwan.widget.imageframe.ImageFrameHandler;
import com.callenix.peiwan.widget.imageframe.ImageFrameView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/** Plays an unpacked frame animation (resources gift/<alias>/) once over a seat while the room screen runs. */
public class SpeakerAnimHelper {

    /**
     * Set from outside. While it is false, playOn only runs onEnd, and an animation already
     * playing stops at its next frame.
     */
    public static boolean activityIsRunning;

    private SpeakerAnimHelper() {
    }

    public static Observable<File[]> loadFrames(final String alias) {
        return Observable.fromCallable(() -> {
            File[] files = new File(Constants.ZIP_FRAME_RESOURCES + alias + "/").listFiles();
            if (files == null || files.length == 0) {
                // Throwing here makes the Observable fail, so subscribers take their error path.
                throw new IllegalStateException("no frames for " + alias);
            }
            return files;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void playOn(Activity activity, File[] frames, View target, float scale, final Runnable onEnd) {
        // A target with zero width has not been laid out, so there is nowhere to centre the
        // frames.
        if (!activityIsRunning || activity == null || activity.isFinishing() || target == null
                || target.getWidth() == 0) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        // A 100x100 target with scale 1.5 gives a 150x150 view, shifted 25 px left and up from the
        // target's corner.
        int width = (int) (target.getWidth() * scale);
        int height = (int) (target.getHeight() * scale);
        int[] rootPos = new int[2];
        int[] targetPos = new int[2];
        root.getLocationOnScreen(rootPos);
        target.getLocationOnScreen(targetPos);
        final ImageFrameView frameView = new ImageFrameView(activity);
        frameView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.START));
        frameView.setX(targetPos[0] - rootPos[0] + (target.getWidth() - width) / 2f);
        frameView.setY(targetPos[1] - rootPos[1] + (target.getHeight() - height) / 2f);
        root.addView(frameView);
        frameView.setLoop(false);
        frameView.loadImage(frames, 20, new ImageFrameHandler.OnImageLoadListener() {
            @Override
            public void onImageLoad(BitmapDrawable drawable) {
                // Checked on each frame, so leaving the room screen ends playback early.
                // onPlayFinish is then called directly to remove the view and run onEnd.
                if (!activityIsRunning) {
                    frameView.stop();
                    onPlayFinish();
                    return;
                }
                ViewCompat.setBackground(frameView, drawable);
            }

            @Override
            public void onPlayFinish() {
                root.removeView(frameView);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }
}
