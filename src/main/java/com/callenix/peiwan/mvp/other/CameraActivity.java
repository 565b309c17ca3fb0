/*
 * Launches the system video-capture screen and turns its result into a local file path, posted on
 * the default EventBus as a RecordEven before the activity finishes. A file uri is posted as it
 * is; a content uri is first copied by copyToFile on a background thread, with finish posted back
 * to the UI thread. Each outcome of onActivityResult ends in finish.
 */
package com.callenix.peiwan.mvp.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.mvp.dynamic.RecordEven;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video with the device camera and posts its file path as a RecordEven, then closes.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture request is already pending, so it is not launched a second
        // time.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel, another request code, or a result without a uri close the screen without posting
        // anything.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            EventBus.getDefault().post(new RecordEven(uri.getPath()));
            finish();
            return;
        }
        // A content uri is copied into this app's Movies folder, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = copyToFile(uri);
                // A failed copy posts no event, but the screen still closes.
                if (file != null) {
                    EventBus.getDefault().post(new RecordEven(file.getPath()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).start();
    }

    private File copyToFile(Uri uri) {
        // Falls back to internal storage when getExternalFilesDir returns null.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, which is treated as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams,
            // also on error.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
