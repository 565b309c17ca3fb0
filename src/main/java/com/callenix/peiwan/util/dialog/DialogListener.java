package com.callenix.peiwan.util.dialog;

import com.hss01248.dialog.interfaces.MyDialogListener;

/**
 * Button callbacks of the StyledDialog alerts built by DialogUtils: onFirst for the first button
 * text, onSecond for the second.
 */
public abstract class DialogListener extends MyDialogListener {
}
