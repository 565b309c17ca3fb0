// Stand-in for AndroidUtilCode (com.blankj.utilcode), written from this app's calls.
package com.blankj.utilcode.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The file behind a file:// or content:// uri. For a content uri the media store path is used
     * when there is one; otherwise the content is copied into the cache dir and that copy is
     * returned. Null if the uri cannot be read.
     */
    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Context app = Utils.getApp();
        String path = null;
        if (DocumentsContract.isDocumentUri(app, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":", 2);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length == 2
                    && "primary".equalsIgnoreCase(split[0])) {
                path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(authority) && split.length == 2) {
                Uri base;
                if ("image".equals(split[0])) {
                    base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    base = MediaStore.Files.getContentUri("external");
                }
                path = dataColumn(app, base, "_id = ?", new String[]{split[1]});
            }
        } else {
            path = dataColumn(app, uri, null, null);
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return copyToCache(app, uri);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index < 0 ? null : cursor.getString(index);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static File copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.length() == 0) {
            name = "uri_" + System.currentTimeMillis();
        }
        File out = new File(context.getCacheDir(), name.replace('/', '_').replace(':', '_'));
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
