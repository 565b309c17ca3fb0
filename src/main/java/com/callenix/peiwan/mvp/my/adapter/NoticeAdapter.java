/*
 * Fills each notice row with its title, note text and date string, and marks the row container as
 * a child-click source for the host screen.
 */
package com.callenix.peiwan.mvp.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.NoticeBean;

import java.util.List;

/**
 * 通知adapter
 **/

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeAdapter(List<NoticeBean> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.notice_title_tv,item.getTitle());
        helper.setText(R.id.notice_content_tv,item.getNote());
        helper.setText(R.id.notice_time,item.getDateline());
        // BaseQuickAdapter reports taps on the row, with its position, through the child-click
        // listener.
        helper.addOnClickListener(R.id.notice_ll);
    }
}
