package com.callenix.peiwan.net.subscreber;

import android.content.Context;

import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.retrofit.observer.BaseSubscriber;
import com.callenix.peiwan.net.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to destDir/fileName and reports to the callback: onStart when the
 * request starts, update while the bytes come in, then onComplete with the file's path, or
 * onError when the request or the writing fails (a half-written file is deleted).
 *
 * @param <T> the body
 */
public class DownloadSubscriber<T extends ResponseBody> extends BaseSubscriber<T> {
    private final String destDir;
    private final String fileName;
    private final DownloadProgressCallBack callBack;

    public DownloadSubscriber(Context context, String destDir, String fileName, DownloadProgressCallBack callBack) {
        this.destDir = destDir;
        this.fileName = fileName;
        this.callBack = callBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        callBack.onStart();
    }

    @Override
    public void onNext(T body) {
        File dir = new File(destDir);
        File file = new File(dir, fileName);
        long count = body.contentLength();
        long read = 0;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    callBack.update(read, count, false);
                }
            }
            callBack.update(read, count, true);
            callBack.onComplete(file.getAbsolutePath());
        } catch (IOException e) {
            file.delete();
            onError(e);
        } finally {
            body.close();
        }
    }

    @Override
    public void onHttpError(ApiException e) {
        callBack.onError(e);
    }
}
