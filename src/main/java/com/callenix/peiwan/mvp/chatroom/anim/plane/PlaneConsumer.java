/*
 * Handles each timer tick of the shared plane queue held in ChatRoomAnimHelper. On each tick it
 * either stops, because the activity is finishing or the queue is empty, or shows the next queued
 * plane. A plane of the same type as the last one is rebound into the current view. A different
 * type gets a new view.
 */
package com.callenix.peiwan.mvp.chatroom.anim.plane;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callenix.peiwan.mvp.chatroom.anim.ChatRoomAnimHelper;

import io.reactivex.functions.Consumer;

public class PlaneConsumer implements Consumer<Long> {

    private ViewGroup rootView;
    private View planeView;
    private Activity activity;
    /**
     * The plane shown last. Its type decides whether the current view can be reused.
     */
    private StaticPlaneView prePlane;

    public PlaneConsumer(ViewGroup rootView, View planeView, Activity activity, StaticPlaneView prePlane) {
        this.rootView = rootView;
        this.planeView = planeView;
        this.activity = activity;
        this.prePlane = prePlane;
    }

    @Override
    public void accept(Long tick) throws Exception {
        if (activity.isFinishing()) {
            // While finishing, the timer is disposed and pending planes are dropped. The shared
            // disposable is cleared so a new timer can be started later.
            ChatRoomAnimHelper.disposable.dispose();
            ChatRoomAnimHelper.planeQueue.clear();
            ChatRoomAnimHelper.disposable = null;
            return;
        }
        if (ChatRoomAnimHelper.planeQueue.isEmpty()) {
            ChatRoomAnimHelper.disposable.dispose();
            ChatRoomAnimHelper.disposable = null;
            // With nothing left to show, the banner is taken off the screen after the timer is
            // stopped.
            rootView.removeView(planeView);
        } else {
            StaticPlaneView planeView;
            planeView = ChatRoomAnimHelper.planeQueue.poll();
            // Reusing the view works only because each type builds the same layout in
            // getPlaneView.
            if (planeView.planeType == prePlane.planeType) {
                planeView.bindData(this.planeView);
            } else {
                rootView.removeView(this.planeView);
                // addPlaneView supplies the new view; it is stored here so the next tick binds or
                // removes that one.
                this.planeView = ChatRoomAnimHelper.addPlaneView(rootView, activity, planeView);
                planeView.bindData(this.planeView);
            }
            prePlane = planeView;
        }
    }
}
