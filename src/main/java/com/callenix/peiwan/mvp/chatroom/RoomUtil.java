/*
 * Small chatroom display helpers. They load a room background bitmap from unpacked resource files,
 * falling back to a built-in image, pick the wedding-room background, and shorten text with an
 * ellipsis.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;

import java.io.File;

public class RoomUtil {

    public static Bitmap roomBackground(String file) {
        File bgmapFile = new File(Constants.ZIP_FRAME_RESOURCES + "roomimg/bgmap_" + file + ".png");
        if (bgmapFile.exists()) {
            try {
                if (ImageUtils.getBitmap(bgmapFile) == null) {
                    return ImageUtils.getBitmap(R.mipmap.bgmap_1);
                } else {
                    return ImageUtils.getBitmap(bgmapFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ImageUtils.getBitmap(R.mipmap.bgmap_1);
    }

    /**
     * 按顺序返回对应的结婚房间背景
     */
    public static int getMarryRoomBackground(String file) {
        // Only "1" has a case, and every input, matched or not, returns bgmarry_1.
        switch (file) {
            case "1":
                return R.mipmap.bgmarry_1;
        }
        return R.mipmap.bgmarry_1;
    }

    public static String cutString(String str, int start) {
        // Keeps the first start characters and appends "...". For example, cutString("abcdef", 3)
        // gives "abc...". A string of length start or less is returned unchanged.
        if (str.length() > start) {
            str = str.substring(0,start)+"...";
        }
        return str;
    }
}
