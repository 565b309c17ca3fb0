// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written from this app's calls.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: tells taps on child views registered with
 * BaseViewHolder.addOnClickListener, with the row's data position.
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    final void onRowTap(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    final void onChildTap(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
