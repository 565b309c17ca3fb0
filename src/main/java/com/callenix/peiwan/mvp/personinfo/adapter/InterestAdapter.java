/*
 * Shows InterestBean entries as item_person_dynamic tags whose background and text color follow
 * each item's isselect flag, and joins the ids of the selected items into one comma-separated
 * string.
 */
package com.callenix.peiwan.mvp.personinfo.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.InterestBean;

import java.util.List;

/**
 * @des 兴趣
 */

public class InterestAdapter extends BaseQuickAdapter<InterestBean, BaseViewHolder> {

    public InterestAdapter( List<InterestBean> data) {
        super(R.layout.item_person_dynamic, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, InterestBean item) {
        TextView textView =(TextView) helper.getView(R.id.dynamic_tv);
        textView.setText(item.getName());
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.dynamic_fl);
        // A value of 1 marks the tag selected; both branches reset background and color so a
        // recycled view does not keep the previous item's look.
        if(item.getIsselect()==1){
            frameLayout.setBackgroundResource(R.drawable.interest_select_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        }else {
            frameLayout.setBackgroundResource(R.drawable.interest_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
    /**
     * Walks mData in list order, so with ids 3, 7 and 12 where only 3 and 12 are selected it
     * returns "3,12", and with nothing selected it returns an empty string.
     */
    public String getSelectString(){
        String str = "";
        for(InterestBean item:mData){
            if(item.getIsselect()==1){
                // Nothing appended yet means this is the first selected id, so it goes in without
                // a leading comma.
                if(str.equals("")){
                    str=String.valueOf(item.getId());
                }else {
                    str+=","+ String.valueOf(item.getId());
                }
            }
        }
        return str;
    }
}
