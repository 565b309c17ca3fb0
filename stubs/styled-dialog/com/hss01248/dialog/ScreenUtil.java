// Stand-in for DialogUtil (com.hss01248.dialog), written from this app's calls.
package com.hss01248.dialog;

import android.content.Context;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * The window manager of the context given to StyledDialog.init.
     */
    public static WindowManager getWindowManager() {
        return (WindowManager) StyledDialog.context.getSystemService(Context.WINDOW_SERVICE);
    }
}
