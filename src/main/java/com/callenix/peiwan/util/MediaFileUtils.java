package com.callenix.peiwan.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells media files apart by their name's extension.
 */
public class MediaFileUtils {

    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "webm", "mkv", "mov", "avi", "wmv", "flv", "ts", "mpg", "mpeg"));

    private MediaFileUtils() {
    }

    /**
     * True if the path (or file name) ends in a video extension, e.g. "/sdcard/a.MP4".
     */
    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        return VIDEO.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
