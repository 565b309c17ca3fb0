/*
 * Binds each friend row in the list: the avatar is loaded as a circle, the nickname is set, and
 * taps on the row layout go to the adapter's child-click listener.
 */
package com.callenix.peiwan.mvp.clothing.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.clothing.bean.FriendsBean;

public class FriendsAdapter extends BaseQuickAdapter<FriendsBean, BaseViewHolder> {
    private int chooseCount = 0;

    public FriendsAdapter() {
        super(R.layout.item_friends);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_head), item.getAvatar());
        helper.setText(R.id.tv_nick, item.getNickname());
        // Registering clickLayout routes taps to the adapter's OnItemChildClickListener rather
        // than its item-click listener, so the host must listen for child clicks.
        helper.addOnClickListener(R.id.clickLayout);
    }

}
