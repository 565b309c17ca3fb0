// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout.listener;

/**
 * Marks the data of one tab. The app only collects such entries, so no accessor is declared.
 */
public interface CustomTabEntity {
}
