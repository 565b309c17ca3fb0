/*
 * Binds background-picker cells. Each BgMapBean shows a bitmap decoded from its file path. The
 * stroke and check mark appear only on the item whose getPos equals the selection given at
 * construction.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.BgMapBean;

import java.util.List;

public class BgMapAdapter extends BaseQuickAdapter<BgMapBean, BaseViewHolder> {

    /**
     * Compared with item.getPos(), not the adapter position. It is set only in the constructor, so
     * this adapter cannot move the highlight after creation.
     */
    private int selectPosition;

    public BgMapAdapter(@Nullable List<BgMapBean> data, int selectPosition) {
        super(R.layout.bgmap_item, data);
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BgMapBean item) {
        View viewStroke = helper.getView(R.id.view_stroke);
        ImageView imgSelect = helper.getView(R.id.img_select);
        if (selectPosition == item.getPos()) {
            viewStroke.setVisibility(View.VISIBLE);
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            viewStroke.setVisibility(View.GONE);
            imgSelect.setVisibility(View.GONE);
        }
        // The bitmap is decoded within 90×150 dp so large source images are sampled down for the
        // thumbnail.
        helper.setImageBitmap(R.id.img_bg, ImageUtils.getBitmap(item.getFile(), SizeUtils.dp2px(90), SizeUtils.dp2px(150)));
    }
}
