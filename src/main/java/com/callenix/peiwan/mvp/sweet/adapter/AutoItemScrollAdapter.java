/*
 * Feeds an auto-scrolling list with the stakes of the running round. Once there is data, it
 * reports a huge item count and maps each position back into the real list by modulo, so the rows
 * repeat without end.
 */
package com.callenix.peiwan.mvp.sweet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.bean.StakeListsBean;

import java.util.List;

/**
 * Stakes of the running round for the auto-scrolling list; the rows repeat endlessly so the list never runs out while scrolling.
 */
public class AutoItemScrollAdapter extends BaseQuickAdapter<StakeListsBean, BaseViewHolder> {

    public AutoItemScrollAdapter(List<StakeListsBean> data) {
        super(R.layout.item_auto_scroll_stake, data);
    }

    @Override
    public int getItemCount() {
        // With data, the count is Integer.MAX_VALUE so scrolling never reaches the end. Without
        // data, the base count is kept so the library's empty and header handling still work.
        return mData.isEmpty() ? super.getItemCount() : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type and the item use the same modulo mapping; for example, with 3 stakes,
        // position 7 shows stake 1 (7 % 3).
        return mData.isEmpty() ? super.getItemViewType(position) : super.getItemViewType(position % mData.size());
    }

    @Override
    public StakeListsBean getItem(int position) {
        // An empty list gives null here rather than a division by zero in the modulo.
        return mData.isEmpty() ? null : mData.get(position % mData.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, StakeListsBean item) {
        helper.setText(R.id.stake_item_tv, item.getNickname() + " 投入了 " + item.getGold_bean() + " 金豆");
    }
}
