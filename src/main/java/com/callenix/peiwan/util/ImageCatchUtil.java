package com.callenix.peiwan.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears the image loader's (Glide's) caches.
 */
public class ImageCatchUtil {

    private static ImageCatchUtil instance;

    private ImageCatchUtil() {
    }

    public static synchronized ImageCatchUtil getInstance() {
        if (instance == null) {
            instance = new ImageCatchUtil();
        }
        return instance;
    }

    /**
     * Empties Glide's disk cache (in the background, as Glide requires) and its memory cache.
     */
    public void clearImageDiskCache(Context context) {
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(app).clearDiskCache();
                } catch (RuntimeException e) {
                    LogUtil.e("ImageCatchUtil", "clearing the image disk cache failed", e);
                }
            }
        }, "clear-image-cache").start();
    }
}
