// Stand-in for the UpYun upload SDK (com.upyun.library.listener.UpProgressListener), written from this app's calls.
package com.upyun.library.listener;

public interface UpProgressListener {
    /**
     * Called on the main thread as the file is sent.
     */
    void onRequestProgress(long bytesWrite, long contentLength);
}
