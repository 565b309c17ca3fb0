/*
 * All the work starts in the constructor, and the instance keeps nothing afterwards. A static
 * running flag is shared by all instances. It is set under the class lock and cleared by finish on
 * both the success and the error path. The request, the downloads and both callbacks all run on
 * the io scheduler, so the version is saved from a background thread. The version is saved only
 * after every listed zip has been unpacked. Any exception skips that save, so the next start tries
 * the update again.
 */
package com.callenix.peiwan.util;

import android.content.Context;
import android.text.TextUtils;

import com.callenix.peiwan.Constants;
import com.callenix.peiwan.mvp.main.bean.GifInfoBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.response.ArrayResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Brings the animation resources (gift images, upgrade frames, room backgrounds, medal icons) up
 * to date: when the server's resource version differs from the one unpacked last (or the resource
 * folder is gone), it asks the server for its resource zips (ApiService.gifInfo), downloads each
 * and unpacks it under {@link Constants#ZIP_DOWNPATH}, then remembers the version. It works in the
 * background as soon as it is made; only one update runs at a time.
 */
public class UpdownGifZipUtil {

    /**
     * This preference key holds the version whose zips were last all unpacked, stored as a String.
     */
    static final String KEY_VERSION = "resource_version";
    private static final String TAG = "UpdownGifZipUtil";
    private static boolean running;

    /**
     * @param version the server's resource version (AppStartBean.resource_version); null fetches
     *                the resources again whatever version was unpacked
     */
    public UpdownGifZipUtil(Context context, final String version) {
        final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(context.getApplicationContext());
        String unpacked = sp.get(KEY_VERSION, "");
        // The update is skipped only when the versions match and the frame folder still exists, so
        // deleting that folder forces a fresh download even at the same version.
        if (version != null && version.equals(unpacked) && new File(Constants.ZIP_FRAME_RESOURCES).isDirectory()) {
            return;
        }
        // The version check above runs outside the lock. This block makes a second caller that
        // also passed that check return, instead of starting a parallel update.
        synchronized (UpdownGifZipUtil.class) {
            if (running) {
                return;
            }
            running = true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        // subscribeOn places the request on the io scheduler, and observeOn keeps the map and both
        // callbacks there, so the downloads never block the main thread.
        RetrofitEngine.getInstence().API().gifInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ArrayResponse<GifInfoBean>, Integer>() {
                    @Override
                    public Integer apply(ArrayResponse<GifInfoBean> response) throws Exception {
                        List<GifInfoBean> list = response.getData();
                        // A code other than 1, or a missing list, fails the whole update through
                        // the error callback and leaves the saved version unchanged.
                        if (response.getCode() != 1 || list == null) {
                            throw new IOException("resource list refused: " + response.getMsg());
                        }
                        int count = 0;
                        // Zips are fetched and unpacked one at a time in list order. Unpacking
                        // overwrites existing files, so a file present in two zips ends up with
                        // the later zip's content. Items with an empty url are skipped and not
                        // counted.
                        for (GifInfoBean item : list) {
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                // One failed download or unpack throws out of map. The zips after
                                // it are not tried, and files unpacked from earlier zips stay in
                                // place.
                                downloadAndUnzip(item.getUrl(), new File(Constants.ZIP_DOWNPATH));
                                count++;
                            }
                        }
                        return count;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        LogUtil.i(TAG, "unpacked " + count + " resource zips, version " + version);
                        // With a null version nothing is stored, so the next start compares
                        // against the older saved version.
                        if (version != null) {
                            sp.put(KEY_VERSION, version);
                        }
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "resource update failed", throwable);
                        // The flag is also cleared on failure so that a later call can retry.
                        finish();
                    }
                });
    }

    private static synchronized void finish() {
        running = false;
    }

    /**
     * Downloads the zip at url into dir and unpacks it there.
     */
    static void downloadAndUnzip(String url, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The zip is written inside the target folder itself. The finally block below deletes it
        // whether or not unpacking succeeds.
        File zip = new File(dir, "download_" + System.currentTimeMillis() + ".zip");
        // execute blocks the calling thread; the constructor's chain runs it on the io scheduler.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download of " + url + " answered " + response.code());
            }
            // copy closes both streams. response.close in the finally block releases the
            // connection even when the status check throws.
            copy(body.byteStream(), new FileOutputStream(zip));
        } finally {
            response.close();
        }
        try {
            unzip(zip, dir);
        } finally {
            if (!zip.delete()) {
                LogUtil.e(TAG, "cannot delete " + zip);
            }
        }
    }

    /**
     * Unpacks every entry of the zip under dir; entries that would land outside dir are refused.
     */
    static void unzip(File zip, File dir) throws IOException {
        // The trailing separator stops a sibling folder from passing the prefix check. For dir
        // /data/res, an entry resolving to /data/resx/a fails, while /data/res/a passes.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve "..", so an entry named ../a is refused before anything
                // is written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("cannot make " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                // Parent folders are made for file entries too, because a zip need not list its
                // folders as separate entries.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot make " + parent);
                }
                OutputStream os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                try {
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry and getNextEntry then moves to the next.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies until the end of the stream and closes both streams in every case, so callers must
     * not reuse either stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        try {
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
