// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.utils.Logger), written from this app's calls.
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "RxGalleryFinal";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
