// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.ui.widget.MarginDecoration), written from this app's calls: an even margin around every grid item.
package cn.finalteam.rxgalleryfinal.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private static final int MARGIN_DP = 2;

    private final int margin;

    public MarginDecoration(Context context) {
        margin = Math.round(MARGIN_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
