// Stand-in for DialogUtil (com.hss01248.dialog), written from this app's calls.
package com.hss01248.dialog.interfaces;

/**
 * Button callbacks of an alert: onFirst for the first button text, onSecond for the second.
 */
public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();
}
