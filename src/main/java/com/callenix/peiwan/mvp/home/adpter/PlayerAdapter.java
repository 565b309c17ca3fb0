/*
 * Renders each InviteGameEntityBean of the player invite list as a name cell in
 * item_recreation_service. The highlight follows seletType alone, so moving the choice means
 * updating the beans' seletType and refreshing the adapter.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.InviteGameEntityBean;

import java.util.List;

/**
 * Horizontal, single-choice game list of the player invite page: the selected entry (seletType 1) is highlighted.
 */
public class PlayerAdapter extends BaseQuickAdapter<InviteGameEntityBean, BaseViewHolder> {

    public PlayerAdapter(List<InviteGameEntityBean> list) {
        super(R.layout.item_recreation_service, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteGameEntityBean item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getClass_name());
        // Each branch sets both the background and the color, so a reused row never keeps a stale
        // highlight; a background resource of 0 clears it.
        if (item.getSeletType() == 1) {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.gray_rount_bt);
            name.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            helper.setBackgroundRes(R.id.ll_bg, 0);
            name.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }
    }
}
