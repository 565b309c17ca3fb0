/*
 * Renders ProfessionalBean entries into item_professional rows with the name text and a selection
 * marker, and registers item_professional_rl for child clicks so the caller can react when a row
 * is tapped.
 */
package com.callenix.peiwan.mvp.personinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;

import java.util.List;

/**
 * @des 星座
 */

public class ConstellationAdapter extends BaseQuickAdapter<ProfessionalBean, BaseViewHolder> {

    public ConstellationAdapter( List<ProfessionalBean> data) {
        super(R.layout.item_professional, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalBean item) {
        helper.setText(R.id.item_professional_tv, item.getName());
        // Both branches set visibility because recycled rows keep the previous item's state; an
        // isselect of 1 means selected and any other value means not selected.
        if (item.getIsselect() == 1) {
            helper.setVisible(R.id.item_professional_iv, true);
        } else {
            helper.setVisible(R.id.item_professional_iv, false);
        }
        helper.addOnClickListener(R.id.item_professional_rl);
    }
}
