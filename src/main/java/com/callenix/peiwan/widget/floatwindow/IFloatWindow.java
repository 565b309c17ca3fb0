package com.callenix.peiwan.widget.floatwindow;

/**
 * A float window made with {@link FloatWindow#with}.
 */
public interface IFloatWindow {
    /**
     * Puts the window on the screen (asking for the overlay permission first if needed).
     */
    void show();

    /**
     * Takes the window off the screen until the next show().
     */
    void hide();

    boolean isShowing();
}
