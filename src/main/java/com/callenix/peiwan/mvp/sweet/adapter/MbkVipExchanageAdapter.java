package com.callenix.peiwan.mvp.sweet.adapter;

import android.widget.ImageView;

import com.callenix.baselibrary.DFImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.SweetMbkVipListBean;

import java.util.List;

/**
 * A vip id page of the magic bean exchange grid; a tap on a cell is passed to the item-child listener to pick it.
 */
public class MbkVipExchanageAdapter extends BaseQuickAdapter<SweetMbkVipListBean, BaseViewHolder> {

    public MbkVipExchanageAdapter(List<SweetMbkVipListBean> data) {
        super(R.layout.item_mbk_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SweetMbkVipListBean item) {
        boolean selected = item.getSelectStatus() == 1;
        helper.getView(R.id.mbk_item_ll).setSelected(selected);
        helper.setBackgroundRes(R.id.mbk_item_ll, selected ? R.mipmap.sweet_mbk_select_tab : R.mipmap.sweet_mbk_no_select_tab);
        DFImage.getInstance().display((ImageView) helper.getView(R.id.mbk_item_iv), item.getPicture());
        helper.setText(R.id.mbk_item_name, item.getName());
        helper.setText(R.id.mbk_item_price, item.getPrice() + "魔豆");
        helper.addOnClickListener(R.id.mbk_item_ll);
    }
}
