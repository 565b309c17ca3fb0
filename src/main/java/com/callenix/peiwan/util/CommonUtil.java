package com.callenix.peiwan.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.callenix.peiwan.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtil {

    /**
     * Saves the picture to share (the couple card) as /daofen/cp.png on external storage, where
     * the share actions read it; a new picture replaces the last one.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        File dir = new File(Constants.SD_PATH + "/daofen");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("CommonUtil", "cannot create " + dir);
            return;
        }
        File file = new File(dir, "cp.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e("CommonUtil", "cannot save " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
