package com.callenix.peiwan.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.GiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The gift (or crown) grid of the gift dialog: icon, name and diamond price of each gift, with the
 * chosen one highlighted.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    private int selected = -1;

    public GiftAdapter(List<GiftBean> data) {
        super(R.layout.item_dialog_gift, data);
    }

    /**
     * Highlights the gift at this position (and only it).
     */
    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_price, item.price + "钻石");
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), item.icon_path);
        boolean chosen = helper.getAdapterPosition() - getHeaderLayoutCount() == selected;
        helper.itemView.setSelected(chosen);
        if (chosen) {
            int theme = ContextCompat.getColor(mContext, R.color.colorTheme);
            helper.itemView.setBackgroundColor((theme & 0x00FFFFFF) | 0x33000000);
        } else {
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
