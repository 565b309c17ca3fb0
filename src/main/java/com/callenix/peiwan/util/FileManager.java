package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the images unpacked from the resource zip.
 */
public class FileManager {

    private final Context context;

    public FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The image at path, at the screen's density; null when there is no such image.
     */
    public Bitmap getAnimBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        }
        return bitmap;
    }
}
