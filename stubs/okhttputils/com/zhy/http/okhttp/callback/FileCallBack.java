// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Saves the response body into destFileDir/destFileName, reporting progress on the way. */
public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create directory " + dir);
        }
        File file = new File(dir, destFileName);
        InputStream is = body.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long sum = 0;
            int lastPercent = -1;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                // Progress is posted at most once per percent, so a big file does not flood the
                // main thread.
                int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                // This once-per-percent limit belongs to the stub alone; okhttputils posts
                // inProgress after every read.
                if (percent == lastPercent) {
                    continue;
                }
                lastPercent = percent;
                final long done = sum;
                OkHttpUtils.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(total > 0 ? done * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
