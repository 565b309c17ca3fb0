package com.callenix.peiwan;

import android.os.Environment;

/**
 * Paths and shared values. The app keeps its downloads (update apk, recordings) in a folder of
 * its own on external storage, and the animation resources unpacked from the resource zip below
 * it. Every folder path ends with "/", so callers append names directly.
 */
public class Constants {

    /**
     * Root of external storage, without a trailing "/".
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The app's own folder on external storage: downloaded apk and files, recordings.
     */
    public static final String FILE_DIR = SD_PATH + "/daofengdj/";

    /**
     * Where the resource zip is downloaded and unpacked; its gift images are under "gift/img/",
     * the upgrade frames under "gift/sj/".
     */
    public static final String ZIP_DOWNPATH = FILE_DIR + "resources/";

    /**
     * The unpacked frame resources (gift images, room backgrounds, medal icons), kept out of the
     * gallery by a .nomedia file.
     */
    public static final String ZIP_FRAME_RESOURCES = ZIP_DOWNPATH + "gift/";

    /**
     * actionType of an emoticon-keyboard click on a big-image emoticon (text emoticons are 1).
     */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;

    /**
     * Bubble style of the room the user is in, from the room config.
     */
    public static int bubble;
}
