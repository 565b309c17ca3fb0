package com.callenix.peiwan.mvp.chatroom.anim;

import com.callenix.peiwan.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Frame files of the unpacked animations (resources folder gift/&lt;alias&gt;/), read off the main
 * thread.
 */
public class FileObservable {

    /**
     * The frames of this animation in name order, delivered on the main thread; an error when the
     * folder is missing or empty.
     */
    public static Observable<File[]> getWuqiFiles(final String alias) {
        return Observable.fromCallable(new Callable<File[]>() {
            @Override
            public File[] call() throws Exception {
                File[] files = new File(Constants.ZIP_FRAME_RESOURCES + alias + "/").listFiles();
                if (files == null || files.length == 0) {
                    throw new FileNotFoundException("no frames for " + alias);
                }
                Arrays.sort(files);
                return files;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
