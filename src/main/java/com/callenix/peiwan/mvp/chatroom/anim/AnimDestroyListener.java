package com.callenix.peiwan.mvp.chatroom.anim;

/** Told when a queued room animation has finished. */
public interface AnimDestroyListener {
    void onAnimEnd();
}
