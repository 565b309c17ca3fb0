// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment into the container, tagged with its class name. */
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        fm.beginTransaction()
                .add(containerId, add, add.getClass().getName())
                .commit();
    }
}
