/*
 * Binds each guard record of the host to a row showing a round avatar, the nickname, a medal image
 * and the remaining time. Taps on the avatar go out as child clicks.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.GuardConfigCollection;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The host's guards in the room rank list: avatar, name, guard medal and the time left.
 */
public class GuardListAdapter extends BaseQuickAdapter<GuardConfigCollection.GuardRecord, BaseViewHolder> {

    public GuardListAdapter() {
        super(R.layout.item_guard_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardConfigCollection.GuardRecord item) {
        DFImage.getInstance().display((CircleImageView) helper.getView(R.id.circle_head), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNickname());
        // The medal drawable comes from GuardConfigCollection.guardId2MedalImg for the record's
        // guard config id.
        helper.setImageResource(R.id.iv_medal, GuardConfigCollection.guardId2MedalImg(item.getGuard_cfg_id()));
        // The remaining-time text comes from surplus2String and is prefixed with 剩余.
        helper.setText(R.id.tv_surplus, "剩余" + item.surplus2String());
        helper.addOnClickListener(R.id.circle_head);
    }
}
