// Stand-in for the pngfi banner library (com.pngfi.banner), written from this app's calls.
package com.pngfi.banner.adapter;

import android.content.Context;
import android.view.View;

/**
 * Makes the page view of one banner item.
 */
public interface ViewHolder<T> {
    View getView(Context context, int position, T data);
}
