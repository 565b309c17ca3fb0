// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes the file, or returns null if it is missing or not an image. */
    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Decodes the file at this path, or returns null if it is missing or not an image. */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /** Decodes the file, subsampled by a power of two so it fits within maxWidth x maxHeight. */
    public static Bitmap getBitmap(File file, int maxWidth, int maxHeight) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (maxWidth > 0 && maxHeight > 0) {
            while (height > maxHeight || width > maxWidth) {
                height >>= 1;
                width >>= 1;
                sampleSize <<= 1;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** The drawable resource as a bitmap (drawn onto one if it is not a bitmap drawable). */
    public static Bitmap getBitmap(int resId) {
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
