/*
 * Both compress overloads resolve the cache folder on the calling thread, run compressFile on
 * RxJava's io scheduler and hand the result to the main thread. compressFile reads only the image
 * header first and decodes with a power-of-two sample size. It then uses one Matrix for the
 * remaining downscale and the EXIF rotation, and writes a JPEG under a random name. Failures
 * inside compressFile give back the original file. An exception that escapes it only reaches the
 * log, and the caller's listener or consumer is then never called.
 */
package com.callenix.peiwan.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.callenix.peiwan.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks images before upload: the picture is turned upright, scaled down so its longer side is
 * at most {@link #MAX_SIDE} pixels, and saved as JPEG into the app's cache. The work runs off the
 * main thread; the results come back on it. A file that cannot be read as an image is handed back
 * unchanged.
 */
public class LuBanUtils {

    /**
     * Upper limit in pixels for the longer side, used both to pick the sample size and to set the
     * final scale.
     */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 80;
    private static final String TAG = "LuBanUtils";

    private LuBanUtils() {
    }

    /**
     * Compresses the images at these paths; the listener gets the files in the same order.
     */
    public static void compress(Context context, final List<String> paths, final CompressListener listener) {
        // Resolved before subscribing, so the Context is only touched on the calling thread; a
        // failed mkdirs is only logged and later shows up as a write failure that returns the
        // original file.
        final File dir = cacheDir(context);
        Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> files = new ArrayList<>();
                for (String path : paths) {
                    // Output keeps the input order and one entry per path, since an unreadable
                    // image yields its own file instead of being skipped.
                    files.add(compressFile(new File(path), dir));
                }
                return files;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        listener.onCompressFinish(files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only logged: the listener hears nothing when the batch fails.
                        LogUtil.e(TAG, "compress failed", throwable);
                    }
                });
    }

    /**
     * Compresses one image; the consumer gets the compressed file.
     */
    public static void compress(Context context, final File file, final Consumer<File> consumer) {
        final File dir = cacheDir(context);
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() {
                return compressFile(file, dir);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only logged: the consumer is not called when compression fails.
                        LogUtil.e(TAG, "compress failed", throwable);
                    }
                });
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e(TAG, "cannot make " + dir);
        }
        return dir;
    }

    /**
     * The compressed copy of the image in dir, or the file itself if it is no readable image.
     */
    static File compressFile(File file, File dir) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // With inJustDecodeBounds only the header is read; a file that cannot be decoded as an
        // image leaves non-positive sizes and is returned as is.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would still leave the longer side at least
        // MAX_SIDE, so decoding never drops below the limit. Example: 4000 px gives 2000 at size
        // 2, and 1000 at size 4 is too small, so the size stays 2.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        Matrix matrix = new Matrix();
        // The decoded size, which sampling alone can leave above MAX_SIDE: for 2000 px the scale
        // is 1280 / 2000 = 0.64, giving 1280.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            matrix.postScale(scale, scale);
        }
        // Rotation is added after the scale, so one createBitmap call does both.
        int degrees = rotation(file);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source bitmap itself; recycling it then would destroy
            // the image about to be written.
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        // Random UUID without dashes, so outputs of repeated calls do not overwrite each other.
        File out = new File(dir, UUID.randomUUID().toString().replace("-", "") + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                return file;
            }
            return out;
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot write " + out, e);
            return file;
        } finally {
            // Runs on every path once the bitmap is decoded, so the pixels are freed whether the
            // write succeeded or not.
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // The file is complete or already given up.
                }
            }
        }
    }

    private static int rotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations fall to the default and are written without any turn.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block counts as upright.
            return 0;
        }
    }
}
