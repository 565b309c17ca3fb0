/*
 * Binds report reasons into item_accusation rows and shows the checked icon on the one row whose
 * data index equals checkPostion. Changing the choice redraws every row.
 */
package com.callenix.peiwan.mvp.accusation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;

import java.util.List;

/**
 * Report reason list with a single checked row (the first one by default).
 */
public class AccusationAdapter extends BaseQuickAdapter<AccusationBean, BaseViewHolder> {

    /**
     * Data index of the checked row. It starts at 0, so the first reason stays checked until
     * setCheckPostion is called.
     */
    private int checkPostion;

    public AccusationAdapter(List<AccusationBean> data) {
        super(R.layout.item_accusation, data);
    }

    public int getCheckPostion() {
        return checkPostion;
    }

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccusationBean item) {
        helper.setText(R.id.tv_content, item.content);
        // Layout position counts header views, so the header count is subtracted to get the data
        // index; with one header, layout position 3 is reason 2.
        boolean checked = helper.getLayoutPosition() - getHeaderLayoutCount() == checkPostion;
        helper.setImageResource(R.id.iv_check, checked ? R.drawable.balance_select : R.drawable.balance_no_select);
    }
}
