package com.callenix.peiwan.widget.floatwindow;

/**
 * A {@link ViewStateListener} that does nothing, to override only what is needed.
 */
public class ViewStateListenerAdapter implements ViewStateListener {
    @Override
    public void onPositionUpdate(int x, int y) {
    }

    @Override
    public void onShow() {
    }
}
