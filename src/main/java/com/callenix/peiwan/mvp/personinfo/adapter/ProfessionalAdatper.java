/*
 * Renders ProfessionalBean entries into item_professional rows with the same binding as the
 * constellation list: name text, a selection marker, and a child click registered on
 * item_professional_rl.
 */
package com.callenix.peiwan.mvp.personinfo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.ProfessionalBean;

import java.util.List;

/**
 * @des 职业
 */

public class ProfessionalAdatper extends BaseQuickAdapter<ProfessionalBean, BaseViewHolder> {


    public ProfessionalAdatper( List<ProfessionalBean> data) {
        super(R.layout.item_professional, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalBean item) {
        helper.setText(R.id.item_professional_tv, item.getName());
        // An isselect of 1 shows item_professional_iv and any other value hides it; setting both
        // cases keeps recycled rows from showing a stale selection.
        if(item.getIsselect()==1){
            helper.setVisible(R.id.item_professional_iv, true);
        } else {
            helper.setVisible(R.id.item_professional_iv, false);
        }
        helper.addOnClickListener(R.id.item_professional_rl);
    }

}
