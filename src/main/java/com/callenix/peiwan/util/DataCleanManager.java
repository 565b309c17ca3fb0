package com.callenix.peiwan.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's stored data for "clear cache".
 */
public class DataCleanManager {

    /**
     * Deletes everything in the app's internal cache folder (/data/data/pkg/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Deletes the app's databases (/data/data/pkg/databases).
     */
    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    /**
     * Deletes the files directly inside directory; its subfolders stay.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    private static void deleteContents(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
