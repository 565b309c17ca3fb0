// Stand-in for the UpYun upload SDK (com.upyun.library.listener.UpCompleteListener), written from this app's calls.
package com.upyun.library.listener;

public interface UpCompleteListener {
    /**
     * Called on the main thread; result is the server's reply body, or the error text.
     */
    void onComplete(boolean isSuccess, String result);
}
