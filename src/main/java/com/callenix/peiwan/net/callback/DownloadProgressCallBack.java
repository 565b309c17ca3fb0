package com.callenix.peiwan.net.callback;

import com.callenix.baselibrary.retrofit.exception.ApiException;

/**
 * Told about one file download. Called on the thread the download is observed on.
 */
public interface DownloadProgressCallBack {

    void onStart();

    /**
     * read bytes of count were written; done once the whole body is read (count is -1 when the
     * server gave no length).
     */
    void update(long read, long count, boolean done);

    /**
     * The file is complete at path.
     */
    void onComplete(String path);

    void onError(ApiException e);
}
