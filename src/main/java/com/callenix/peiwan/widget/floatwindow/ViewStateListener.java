package com.callenix.peiwan.widget.floatwindow;

/**
 * What happens to a float window's view.
 */
public interface ViewStateListener {
    /**
     * The window was dragged to x, y (window coordinates, from the top left of the screen).
     */
    void onPositionUpdate(int x, int y);

    /**
     * The view was put on the screen.
     */
    void onShow();
}
