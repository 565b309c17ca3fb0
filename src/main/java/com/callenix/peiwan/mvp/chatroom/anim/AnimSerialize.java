package com.callenix.peiwan.mvp.chatroom.anim;

/** A room animation that plays in turn and reports its end to the listener it is started with. */
public interface AnimSerialize {
    void start(AnimDestroyListener listener);
}
