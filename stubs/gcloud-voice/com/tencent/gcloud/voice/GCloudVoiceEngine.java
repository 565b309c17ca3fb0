// Stand-in for Tencent GCloud Voice (com.tencent.gcloud.voice.GCloudVoiceEngine), written from this app's calls: voice messages are recorded with MediaRecorder (or a short silent file where no microphone works), moved by HTTP to the base URL in the system property "gcloud.voice.url", and played with MediaPlayer. Results reach the notify from Poll.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Only OnApplyMessageKey, OnUploadFile, OnDownloadFile and OnPlayRecordedFile are ever queued for
 * Poll. The room, member, role, recording and speech-to-text callbacks that the real SDK raises
 * never fire here.
 */
public class GCloudVoiceEngine {

    private static final String TAG = "GCloudVoiceEngine";
    /** Base URL of the voice file service: POST {base}/upload, GET {base}/download/{fileID}. */
    private static final String URL_PROPERTY = "gcloud.voice.url";

    // Return codes of the calls.
    private static final int SUCC = 0;
    private static final int PARAM_INVALID = 1;
    private static final int NOT_INIT = 2;
    private static final int STATE_ERROR = 3;
    private static final int RECORD_ERROR = 4;
    private static final int PLAY_ERROR = 5;

    // Completion codes handed to the notify (7, 11 and 13 are the successes the app checks).
    private static final int MESSAGE_KEY_APPLIED_SUCC = 7;
    private static final int MESSAGE_KEY_APPLIED_TIMEOUT = 8;
    private static final int UPLOAD_RECORD_DONE = 11;
    private static final int UPLOAD_RECORD_ERROR = 12;
    private static final int DOWNLOAD_RECORD_DONE = 13;
    private static final int DOWNLOAD_RECORD_ERROR = 14;
    private static final int PLAYFILE_DONE = 21;

    private static final int DEFAULT_TIMEOUT_MS = 10000;
    /** Silent stand-in recording: 8000 Hz, 16-bit, mono WAV. */
    private static final int WAV_RATE = 8000;

    private static GCloudVoiceEngine instance;

    private final List<Pending> pending = new ArrayList<>();
    private final OkHttpClient http = new OkHttpClient();

    private IGCloudVoiceNotify notify;
    private boolean initialised;
    private String appID;
    private String openID;
    private int mode;

    private MediaRecorder recorder;
    private String recordPath;
    private long recordStartedAt;
    private MediaPlayer player;

    public static synchronized GCloudVoiceEngine getInstance() {
        if (instance == null) {
            instance = new GCloudVoiceEngine();
        }
        return instance;
    }

    /**
     * Nothing to bind here: recording and playback need no context.
     */
    public int init(Context context, Activity activity) {
        return SUCC;
    }

    /**
     * appKey is accepted but neither stored nor checked, whereas the real SDK uses it to
     * authenticate the app.
     */
    public int SetAppInfo(String appID, String appKey, String openID) {
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(openID)) {
            return PARAM_INVALID;
        }
        this.appID = appID;
        this.openID = openID;
        return SUCC;
    }

    public int Init() {
        if (appID == null) {
            return NOT_INIT;
        }
        initialised = true;
        return SUCC;
    }

    /**
     * The mode is stored but read nowhere, so every mode behaves alike here; the real SDK changes
     * its behaviour with the mode it is set to.
     */
    public int SetMode(int mode) {
        this.mode = mode;
        return SUCC;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return SUCC;
    }

    /**
     * Hands every result that is due to the notify, on the calling thread.
     */
    public int Poll() {
        List<Pending> due = new ArrayList<>();
        long now = SystemClock.elapsedRealtime();
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (p.dueAt <= now) {
                    due.add(p);
                    it.remove();
                }
            }
        }
        IGCloudVoiceNotify n = notify;
        if (n != null) {
            for (Pending p : due) {
                p.event.deliver(n);
            }
        }
        return SUCC;
    }

    /**
     * Succeeds when a voice service is configured; otherwise reports a timeout once msTimeout has
     * passed.
     */
    public int ApplyMessageKey(int msTimeout) {
        if (!initialised) {
            return NOT_INIT;
        }
        // No request is made here: a configured URL alone queues success with no delay, so the
        // next Poll delivers it, whereas the real SDK fetches the key from its service.
        if (serviceUrl() != null) {
            queue(0, new Event() {
                @Override
                public void deliver(IGCloudVoiceNotify n) {
                    n.OnApplyMessageKey(MESSAGE_KEY_APPLIED_SUCC);
                }
            });
        } else {
            queue(msTimeout, new Event() {
                @Override
                public void deliver(IGCloudVoiceNotify n) {
                    n.OnApplyMessageKey(MESSAGE_KEY_APPLIED_TIMEOUT);
                }
            });
        }
        return SUCC;
    }

    public int StartRecording(String filePath) {
        if (!initialised) {
            return NOT_INIT;
        }
        if (TextUtils.isEmpty(filePath)) {
            return PARAM_INVALID;
        }
        if (recordPath != null) {
            return STATE_ERROR;
        }
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        recordPath = filePath;
        recordStartedAt = SystemClock.elapsedRealtime();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(filePath);
            r.prepare();
            r.start();
            recorder = r;
        } catch (Exception e) {
            // No usable microphone: StopRecording writes a silent file instead.
            Log.w(TAG, "MediaRecorder unavailable: " + e);
            r.release();
            recorder = null;
        }
        return SUCC;
    }

    public int StopRecording() {
        if (recordPath == null) {
            return STATE_ERROR;
        }
        String path = recordPath;
        long elapsed = SystemClock.elapsedRealtime() - recordStartedAt;
        recordPath = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop failed: " + e);
            }
            recorder.release();
            recorder = null;
        }
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            try {
                writeSilentWav(file, elapsed);
            } catch (IOException e) {
                Log.w(TAG, "cannot write " + path + ": " + e);
                return RECORD_ERROR;
            }
        }
        return SUCC;
    }

    /**
     * Loudness of the microphone since the last call, 0 to 32767.
     */
    public int GetMicLevel() {
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * POSTs the file as multipart field "file" to {base}/upload; the response body is the file
     * ID. The result arrives as OnUploadFile.
     */
    public int UploadRecordedFile(final String filePath, int msTimeout) {
        if (!initialised) {
            return NOT_INIT;
        }
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return PARAM_INVALID;
        }
        String base = serviceUrl();
        if (base == null) {
            queueUpload(UPLOAD_RECORD_ERROR, filePath, "");
            return SUCC;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("openid", openID)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(base + "/upload").post(body).build();
        client(msTimeout).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "upload failed: " + e);
                queueUpload(UPLOAD_RECORD_ERROR, filePath, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String fileID = response.body() == null ? "" : response.body().string().trim();
                    if (response.isSuccessful() && !fileID.isEmpty()) {
                        queueUpload(UPLOAD_RECORD_DONE, filePath, fileID);
                    } else {
                        queueUpload(UPLOAD_RECORD_ERROR, filePath, "");
                    }
                } finally {
                    response.close();
                }
            }
        });
        return SUCC;
    }

    /**
     * GETs {base}/download/{fileID} into downloadFilePath. The result arrives as OnDownloadFile.
     */
    public int DownloadRecordedFile(final String fileID, final String downloadFilePath, int msTimeout) {
        if (!initialised) {
            return NOT_INIT;
        }
        if (TextUtils.isEmpty(fileID) || TextUtils.isEmpty(downloadFilePath)) {
            return PARAM_INVALID;
        }
        String base = serviceUrl();
        if (base == null) {
            queueDownload(DOWNLOAD_RECORD_ERROR, downloadFilePath, fileID);
            return SUCC;
        }
        String url;
        try {
            url = base + "/download/" + URLEncoder.encode(fileID, "UTF-8");
        } catch (IOException e) {
            return PARAM_INVALID;
        }
        Request request = new Request.Builder().url(url).get().build();
        client(msTimeout).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "download failed: " + e);
                queueDownload(DOWNLOAD_RECORD_ERROR, downloadFilePath, fileID);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        File target = new File(downloadFilePath);
                        File parent = target.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                        ok = true;
                    }
                } catch (IOException e) {
                    Log.w(TAG, "download failed: " + e);
                } finally {
                    response.close();
                }
                queueDownload(ok ? DOWNLOAD_RECORD_DONE : DOWNLOAD_RECORD_ERROR, downloadFilePath, fileID);
            }
        });
        return SUCC;
    }

    /**
     * Plays the file; OnPlayRecordedFile follows when it ends (or at once when it can't be played).
     */
    public int PlayRecordedFile(final String filePath) {
        if (!initialised) {
            return NOT_INIT;
        }
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return PARAM_INVALID;
        }
        StopPlayFile();
        final MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(filePath);
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player == mp) {
                        player = null;
                    }
                    mp.release();
                    queuePlayDone(filePath);
                }
            });
            p.prepare();
            p.start();
            player = p;
            return SUCC;
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + filePath + ": " + e);
            p.release();
            queuePlayDone(filePath);
            return PLAY_ERROR;
        }
    }

    public int StopPlayFile() {
        MediaPlayer p = player;
        player = null;
        if (p == null) {
            return SUCC;
        }
        try {
            p.stop();
        } catch (RuntimeException ignored) {
        }
        p.release();
        return SUCC;
    }

    private OkHttpClient client(int msTimeout) {
        int timeout = msTimeout > 0 ? msTimeout : DEFAULT_TIMEOUT_MS;
        return http.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    private static String serviceUrl() {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private void queueUpload(final int code, final String filePath, final String fileID) {
        queue(0, new Event() {
            @Override
            public void deliver(IGCloudVoiceNotify n) {
                n.OnUploadFile(code, filePath, fileID);
            }
        });
    }

    private void queueDownload(final int code, final String filePath, final String fileID) {
        queue(0, new Event() {
            @Override
            public void deliver(IGCloudVoiceNotify n) {
                n.OnDownloadFile(code, filePath, fileID);
            }
        });
    }

    private void queuePlayDone(final String filePath) {
        queue(0, new Event() {
            @Override
            public void deliver(IGCloudVoiceNotify n) {
                n.OnPlayRecordedFile(PLAYFILE_DONE, filePath);
            }
        });
    }

    private void queue(long delayMs, Event event) {
        synchronized (pending) {
            pending.add(new Pending(SystemClock.elapsedRealtime() + Math.max(0, delayMs), event));
        }
    }

    /**
     * A silent 8 kHz mono WAV as long as the recording took (at least half a second, at most a
     * minute).
     */
    private static void writeSilentWav(File file, long millis) throws IOException {
        long clamped = Math.max(500, Math.min(60000, millis));
        int dataLength = (int) (WAV_RATE * clamped / 1000) * 2;
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLength));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(WAV_RATE));
            out.writeInt(Integer.reverseBytes(WAV_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLength));
            out.write(new byte[dataLength]);
        } finally {
            out.close();
        }
    }

    private interface Event {
        void deliver(IGCloudVoiceNotify n);
    }

    private static final class Pending {
        final long dueAt;
        final Event event;

        Pending(long dueAt, Event event) {
            this.dueAt = dueAt;
            this.event = event;
        }
    }
}
