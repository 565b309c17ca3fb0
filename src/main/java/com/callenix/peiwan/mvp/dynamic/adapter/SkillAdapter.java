/*
 * Binds each skill's name into a text row. A null entry is allowed and shows the placeholder 不选择,
 * so a list may contain a null to offer a no-selection choice.
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.SkillBean;

public class SkillAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {

    public SkillAdapter() {
        super(R.layout.item_skill);
    }
    @Override
    protected void convert(BaseViewHolder helper, SkillBean item) {
        if(item==null){
            helper.setText(R.id.text_view,"不选择");
        }else{
            helper.setText(R.id.text_view,item.getName());
        }
    }
}
