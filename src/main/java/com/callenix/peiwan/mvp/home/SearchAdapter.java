/*
 * Binds each SearchBean of the user search to an item_search row; the constructor passes no data,
 * so rows arrive later through the adapter's data methods.
 */
package com.callenix.peiwan.mvp.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.bean.SearchBean;

/**
 * Row of the user search results: nickname and user id.
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_nick, item.getNickname());
        // The uid gets an "ID:" prefix, so uid 1024 reads "ID:1024".
        helper.setText(R.id.tv_uid, "ID:" + item.getUid());
    }
}
