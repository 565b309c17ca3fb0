/*
 * Binds each room host to a row showing the avatar, the nickname and the uid after "ID：". Each row
 * has a 取消主持 button whose taps reach the adapter's child-click listener.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.SetHostBean;

import java.util.List;

/**
 * The room's hosts: avatar, name and id, with a button that cancels the host.
 */
public class HostListAdapter extends BaseQuickAdapter<SetHostBean, BaseViewHolder> {

    public HostListAdapter(@Nullable List<SetHostBean> data) {
        super(R.layout.item_sethost, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetHostBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.sethost_item_avatar), item.getAvatar());
        helper.setText(R.id.sethost_item_name, item.getNickname());
        helper.setText(R.id.sethost_item_id, "ID：" + item.getUid());
        // Text and enabled state are set again on every bind. A recycled row whose button was
        // changed elsewhere therefore comes back as an enabled 取消主持 button.
        helper.setText(R.id.sethost_item_cz, "取消主持");
        helper.getView(R.id.sethost_item_cz).setEnabled(true);
        helper.addOnClickListener(R.id.sethost_item_cz);
    }
}
