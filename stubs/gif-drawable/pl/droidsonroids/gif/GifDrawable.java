// Stand-in for android-gif-drawable (pl.droidsonroids.gif), a renderer that shows the first frame; loops are timed from the GIF's frame delays.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final long shownAt = SystemClock.uptimeMillis();
    private final long loopDuration;
    private int loopCount;
    private int loopsDone;
    private boolean timing;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, decode(res, id));
    }

    private GifDrawable(Resources res, Object[] decoded) {
        super(res, (Bitmap) decoded[0]);
        long[] info = parse((byte[]) decoded[1]);
        loopDuration = info[0] > 0 ? info[0] : 1000;
        loopCount = (int) info[1];
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
        if (!timing) {
            timing = true;
            // Loop ends are timed on the main thread from construction, not from drawing, so
            // listeners are called even if the drawable is never shown. For example, with 300 ms
            // of delays they are called at 300, 600 and 900 ms.
            handler.postAtTime(loopEnd, shownAt + loopDuration);
        }
    }

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int loopNumber = loopsDone++;
            for (AnimationListener l : new ArrayList<>(listeners)) l.onAnimationCompleted(loopNumber);
            if (loopCount == 0 || loopsDone < loopCount) handler.postAtTime(this, shownAt + loopDuration * (loopsDone + 1));
        }
    };

    private static Object[] decode(Resources res, int id) throws IOException {
        TypedValue value = new TypedValue();
        byte[] data;
        try (InputStream in = res.openRawResource(id, value)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            data = out.toByteArray();
        }
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') throw new IOException("not a GIF");
        Bitmap bitmap = BitmapFactory.decodeResourceStream(res, value, new ByteArrayInputStream(data), null, null);
        if (bitmap == null) throw new IOException("GIF could not be decoded");
        return new Object[]{bitmap, data};
    }

    // Returns {sum of the Graphic Control Extension delays in ms, loop count of the NETSCAPE2.0 block (1 when absent)}.
    private static long[] parse(byte[] d) {
        long delay = 0;
        long loops = 1;
        int p = 13;
        if ((d[10] & 0x80) != 0) p += 3 * (1 << ((d[10] & 7) + 1));
        try {
            while (p < d.length) {
                int block = d[p++] & 0xff;
                if (block == 0x21) {
                    int label = d[p++] & 0xff;
                    if (label == 0xF9 && (d[p] & 0xff) >= 4) {
                        delay += ((d[p + 2] & 0xff) | (d[p + 3] & 0xff) << 8) * 10L;
                    } else if (label == 0xFF && (d[p] & 0xff) == 11 && new String(d, p + 1, 11, "US-ASCII").equals("NETSCAPE2.0")
                            && (d[p + 12] & 0xff) >= 3 && d[p + 13] == 1) {
                        loops = (d[p + 14] & 0xff) | (d[p + 15] & 0xff) << 8;
                    }
                    p = skipSubBlocks(d, p);
                } else if (block == 0x2C) {
                    int packed = d[p + 8] & 0xff;
                    p += 9;
                    if ((packed & 0x80) != 0) p += 3 * (1 << ((packed & 7) + 1));
                    p = skipSubBlocks(d, p + 1);
                } else {
                    break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException | java.io.UnsupportedEncodingException e) {
            // a truncated file keeps what was read so far
        }
        return new long[]{delay, loops};
    }

    private static int skipSubBlocks(byte[] d, int p) {
        for (int size; (size = d[p] & 0xff) != 0; ) p += size + 1;
        return p + 1;
    }
}
