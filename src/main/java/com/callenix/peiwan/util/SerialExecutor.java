package com.callenix.peiwan.util;

import com.callenix.peiwan.mvp.chatroom.anim.AnimDestroyListener;
import com.callenix.peiwan.mvp.chatroom.anim.AnimSerialize;

import java.util.ArrayDeque;

/**
 * Plays room animations one after another: each starts when the one before reports its end.
 * Used from the main thread.
 */
public class SerialExecutor {

    private static final ArrayDeque<AnimSerialize> queue = new ArrayDeque<>();
    private static AnimSerialize running;

    public static synchronized void add(AnimSerialize anim) {
        if (anim == null) {
            return;
        }
        queue.offer(anim);
        if (running == null) {
            next();
        }
    }

    /**
     * Drops every waiting animation; the end of the one playing starts nothing more.
     */
    public static synchronized void deleteAll() {
        queue.clear();
        running = null;
    }

    private static synchronized void next() {
        running = queue.poll();
        if (running == null) {
            return;
        }
        final AnimSerialize current = running;
        current.start(new AnimDestroyListener() {
            @Override
            public void onAnimEnd() {
                synchronized (SerialExecutor.class) {
                    if (running == current) {
                        next();
                    }
                }
            }
        });
    }
}
