package com.callenix.baselibrary;

/**
 * What the library asks of the app's Application: its log switches.
 */
public interface IApp {

    /**
     * Whether HttpLog prints request logs.
     */
    boolean isHttpDebug();

    /**
     * Whether LogUtils prints at all.
     */
    boolean isLog();
}
