// Stand-in for the MP3 recorder library (com.czt.mp3recorder), written from this app's calls: a device stand-in that writes silent MP3 frames for the recorded time.
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    /** MPEG-1 Layer III, 32 kbit/s, 44100 Hz, mono: 144 * 32000 / 44100 = 104 bytes a frame. */
    private static final int FRAME_SIZE = 104;
    /** 1152 samples at 44100 Hz. */
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;
    private static final int MIN_FRAMES = 10;

    private final File file;
    private FileOutputStream out;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /**
     * Opens the target file (creating its folder). The frames are written when recording stops.
     */
    public void start() throws IOException {
        if (out != null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        out = new FileOutputStream(file);
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Writes silent frames covering the time since start and closes the file. Does nothing when
     * not recording.
     */
    public void stop() {
        if (out == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        int frames = Math.max(MIN_FRAMES, (int) Math.ceil(elapsed / FRAME_MILLIS));
        byte[] frame = silentFrame();
        try {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /**
     * Frame header (sync, MPEG-1, Layer III, no CRC, 32 kbit/s, 44100 Hz, mono) followed by zero
     * side info and main data, which decodes to silence.
     */
    private static byte[] silentFrame() {
        byte[] frame = new byte[FRAME_SIZE];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC4;
        return frame;
    }
}
