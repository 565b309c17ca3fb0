/*
 * Runs at most one speaking animation per view at a time. loadBySdCard records the view in playing
 * before loading frames through SpeakerAnimHelper, and removes it when the animation finishes or
 * loading fails. Calls for a view that is already playing are dropped.
 */
package com.callenix.peiwan.mvp.chatroom.anim;

import android.app.Activity;
import android.view.View;

import com.callenix.peiwan.mvp.chatroom.SpeakerAnimHelper;
import com.callenix.peiwan.util.LogUtil;

import java.util.HashSet;
import java.util.Set;

/** Plays a seat's speaking animation (the user's speak alias unpacked on the sd card) over the seat avatar. */
public class SpeakerAnimManager {

    private final Activity activity;
    /**
     * Views that are animating now. Membership is the per-view lock.
     */
    private final Set<View> playing = new HashSet<>();

    public SpeakerAnimManager(Activity activity) {
        this.activity = activity;
        // Sets SpeakerAnimHelper's static flag when the manager is created.
        SpeakerAnimHelper.activityIsRunning = true;
    }

    public void loadBySdCard(String speak, final View target) {
        // Set.add returns false for a view already playing, so repeated speaking events are
        // ignored until it ends.
        if (target == null || speak == null || !playing.add(target)) {
            return;
        }
        SpeakerAnimHelper.loadFrames(speak).subscribe(
                files -> SpeakerAnimHelper.playOn(activity, files, target, 1.5f, () -> playing.remove(target)),
                e -> {
                    LogUtil.i("SpeakerAnimManager", e.getMessage());
                    // On a load error the view is freed too, or it would stay locked forever.
                    playing.remove(target);
                });
    }
}
