package com.callenix.peiwan.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callenix.peiwan.image.ImageBean;

import java.util.List;

/**
 * Finds where each image of a picture grid sits on screen, so the preview can zoom out of (and
 * back into) the right cell.
 */
public class ZoomPictureUtils {

    private ZoomPictureUtils() {
    }

    /**
     * Gives image i the on-screen bounds of cell i of the grid; cells not laid out get empty
     * bounds.
     */
    public static void computeBoundsBackward(List<ImageBean> list, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i < list.size(); i++) {
            View itemView = layoutManager == null ? null : layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                itemView.getGlobalVisibleRect(bounds);
            }
            list.get(i).setBounds(bounds);
        }
    }
}
