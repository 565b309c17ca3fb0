/*
 * Binds each prize won in a turntable draw to a row with its icon, its name and how many were won.
 * The list is supplied in the constructor.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.LotteryBean;

import java.util.List;

/**
 * The gifts won in one turntable draw: icon, name and how many.
 */
public class LotteryResultAdapter extends BaseQuickAdapter<LotteryBean, BaseViewHolder> {

    public LotteryResultAdapter(List<LotteryBean> data) {
        super(R.layout.item_lottery_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryBean item) {
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_prize), item.getIcon_path());
        helper.setText(R.id.tv_prize, item.getName());
        // The count is shown as X, two spaces, then the number, so 3 prizes read "X  3".
        helper.setText(R.id.tv_number, "X  " + item.getNum());
    }
}
