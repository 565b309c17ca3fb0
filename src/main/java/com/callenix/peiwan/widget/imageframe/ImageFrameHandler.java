/*
 * Numbers frames by step from 0, and step n is due at startTime + n × frameTime, so each deadline
 * is fixed from the start and a slow decode does not push later frames back. start creates a
 * HandlerThread whose FrameTask chain decodes a frame and posts it to the main handler at its
 * deadline. It then queues the next step for that same deadline. stop clears both queues and quits
 * the thread. The first frame's bounds fix one sample size for all frames. Main-thread runnables
 * check both running and that their worker is still the current one, so nothing from a stopped
 * play reaches the listener.
 */
package com.callenix.peiwan.widget.imageframe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Plays a frame animation from image files or image resources: a worker thread decodes one frame
 * at a time (scaled down to about the wanted size) and hands it to the listener on the main
 * thread at the given frame rate. Files play in the natural order of their names
 * (2.png before 10.png).
 */
public class ImageFrameHandler {

    private final Resources resources;
    private final File[] files;
    private final int[] resIds;
    private final long frameTime;
    private final boolean loop;
    private final int reqWidth;
    private final int reqHeight;
    private final OnImageLoadListener listener;

    /**
     * All listener calls go through this handler, so onImageLoad and onPlayFinish run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread thread;
    private Handler worker;
    /**
     * Volatile because the worker thread reads it while stop writes it on the caller's thread.
     */
    private volatile boolean running;
    /**
     * 0 means not yet measured; it is set from the first frame decoded and reused for every later
     * frame.
     */
    private int sampleSize;
    private long startTime;

    ImageFrameHandler(Resources resources, File[] files, int fps, boolean loop, int reqWidth,
                      int reqHeight, OnImageLoadListener listener) {
        // Files are sorted once here; a null array becomes an empty one, which plays as an
        // immediate finish.
        this(resources, sortByName(files), null, fps, loop, reqWidth, reqHeight, listener);
    }

    ImageFrameHandler(Resources resources, int[] resIds, int fps, boolean loop, int reqWidth,
                      int reqHeight, OnImageLoadListener listener) {
        this(resources, null, resIds, fps, loop, reqWidth, reqHeight, listener);
    }

    private ImageFrameHandler(Resources resources, File[] files, int[] resIds, int fps, boolean loop,
                              int reqWidth, int reqHeight, OnImageLoadListener listener) {
        this.resources = resources;
        this.files = files;
        this.resIds = resIds;
        // Whole milliseconds per frame: 24 fps gives 41 ms, and fps of 0 or below counts as 1, one
        // frame per second.
        this.frameTime = 1000L / Math.max(1, fps);
        this.loop = loop;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.listener = listener;
    }

    void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new HandlerThread("ImageFrameHandler");
        thread.start();
        worker = new Handler(thread.getLooper());
        // Taken from uptime, the clock that postAtTime uses for its deadlines.
        startTime = SystemClock.uptimeMillis();
        // The task keeps this worker so later checks can tell it apart from a worker of a later
        // start.
        worker.post(new FrameTask(0, worker));
    }

    void stop() {
        running = false;
        // Drops runnables already queued for the main thread, so no frame or finish arrives after
        // stop.
        mainHandler.removeCallbacksAndMessages(null);
        if (thread != null) {
            worker.removeCallbacksAndMessages(null);
            thread.quit();
            thread = null;
        }
    }

    private int frameCount() {
        return files != null ? files.length : resIds.length;
    }

    private Bitmap decode(int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize == 0) {
            // Reads only the size of the frame being decoded first to pick the sample size; every
            // frame then uses that size.
            options.inJustDecodeBounds = true;
            decodeInto(index, options);
            sampleSize = sampleSizeFor(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
        }
        options.inSampleSize = Math.max(1, sampleSize);
        return decodeInto(index, options);
    }

    private Bitmap decodeInto(int index, BitmapFactory.Options options) {
        if (files != null) {
            return BitmapFactory.decodeFile(files[index].getAbsolutePath(), options);
        }
        return BitmapFactory.decodeResource(resources, resIds[index], options);
    }

    private int sampleSizeFor(int width, int height) {
        int size = 1;
        // An unknown image size, as for a frame that cannot be decoded, or no wanted size means
        // full size.
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return size;
        }
        // Doubles while halving again still meets both wanted sizes. For 1000×800 wanted at
        // 200×200, it goes to 2 (500×400), then 4 (250×200), and stops because 8 would give
        // 125×100, so 4.
        while (width / (size * 2) >= reqWidth && height / (size * 2) >= reqHeight) {
            size *= 2;
        }
        return size;
    }

    private static File[] sortByName(File[] files) {
        // Sorted on a copy, so the caller's array keeps its order.
        File[] sorted = files == null ? new File[0] : files.clone();
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return compareNatural(a.getName(), b.getName());
            }
        });
        return sorted;
    }

    /**
     * Compares names with runs of digits taken as numbers.
     */
    private static int compareNatural(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                // Leading zeros are dropped so 007 ties with 7; the lookahead keeps one digit, so
                // 000 becomes 0 rather than empty.
                String na = a.substring(si, i).replaceFirst("^0+(?=.)", "");
                String nb = b.substring(sj, j).replaceFirst("^0+(?=.)", "");
                // Once the zeros are gone, a longer run is a larger number: 10 beats 2 on length
                // alone, with no parsing, so runs of any length compare without overflow.
                if (na.length() != nb.length()) {
                    return na.length() - nb.length();
                }
                // Runs of equal length compare digit by digit, which matches numeric order.
                int cmp = na.compareTo(nb);
                if (cmp != 0) {
                    return cmp;
                }
            } else {
                if (ca != cb) {
                    return ca - cb;
                }
                i++;
                j++;
            }
        }
        // When one name runs out, the one with more characters left sorts later: frame comes
        // before frame1.
        return (a.length() - i) - (b.length() - j);
    }

    /**
     * Decodes frame number {@code step} (counting on across loops) and shows it on time. A task of
     * an earlier start (its worker is no longer the current one) shows nothing and ends its chain.
     */
    private final class FrameTask implements Runnable {
        private final int step;
        private final Handler handler;

        FrameTask(int step, Handler handler) {
            this.step = step;
            this.handler = handler;
        }

        @Override
        public void run() {
            // A task that runs after stop does nothing and queues no successor.
            if (!running) {
                return;
            }
            int count = frameCount();
            // Without loop, the step after the last frame ends the play at its own deadline, one
            // frameTime after the last frame appeared, so the last frame gets its full time.
            if (count == 0 || (!loop && step >= count)) {
                mainHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // stop runs before onPlayFinish, so the listener can start the play again
                        // from there.
                        if (running && handler == worker) {
                            stop();
                            listener.onPlayFinish();
                        }
                    }
                }, startTime + step * frameTime);
                return;
            }
            // step keeps growing across loops and the modulo picks the frame: with 5 frames, step
            // 7 shows frame 2.
            Bitmap bitmap = decode(step % count);
            // A frame that fails to decode is skipped, and the frame before it stays up for that
            // slot.
            if (bitmap != null) {
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                mainHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if (running && handler == worker) {
                            listener.onImageLoad(drawable);
                        }
                    }
                }, startTime + step * frameTime);
            }
            // The next task is queued for this frame's deadline, so decoding step + 1 starts as
            // step is shown. A worker running late catches up, because overdue tasks run at once.
            handler.postAtTime(new FrameTask(step + 1, handler), startTime + step * frameTime);
        }
    }

    public interface OnImageLoadListener {
        /**
         * A frame is due; called on the main thread.
         */
        void onImageLoad(BitmapDrawable drawable);

        /**
         * The last frame of a play that does not loop has been shown; called on the main thread.
         */
        void onPlayFinish();
    }
}
