/*
 * Binds each queued member to item_queue. The seat button's visibility is fixed by the viewer's
 * selfType, which is given once at construction.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.MemberInfo;

import java.util.List;

/**
 * Members waiting in a room queue: place, avatar and name; the host (selfType 3) also gets a button to seat them.
 */
public class QueuAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    /**
     * Role of the viewer, not of the listed members. It is the same for every row.
     */
    private int selfType;

    public QueuAdapter(@Nullable List<MemberInfo> data, int selfType) {
        super(R.layout.item_queue, data);
        this.selfType = selfType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        // The place is the 1-based index found by indexOf, so equal members would share the first
        // match's number.
        helper.setText(R.id.tv_queue_no, String.valueOf(mData.indexOf(item) + 1));
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_queue_avatar), item.avatar);
        helper.setText(R.id.tv_queue_name, item.nickname);
        // The click listener below is added on every row, but only the visible button can be
        // tapped.
        helper.setGone(R.id.tv_queue_up, selfType == 3);
        helper.addOnClickListener(R.id.tv_queue_up);
    }
}
