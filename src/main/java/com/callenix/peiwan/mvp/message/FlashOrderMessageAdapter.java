/*
 * Binds each flash-order message to a row layout. The row shows the title, nickname, quantity,
 * note and formatted time, and a badge whose visibility follows the free flag. The action button's
 * look and enabled state depend on the order status. Clicks on bt_commit are registered, so they
 * reach the adapter's child-click listener instead of the row click.
 */
package com.callenix.peiwan.mvp.message;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.message.bean.FlashOrderMessageBean;
import com.callenix.peiwan.util.TimeFormatUtils;

import java.util.List;

public class FlashOrderMessageAdapter extends BaseQuickAdapter<FlashOrderMessageBean, BaseViewHolder> {
    public FlashOrderMessageAdapter(List<FlashOrderMessageBean> datas) {
        super(R.layout.item_falsh_order_message, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashOrderMessageBean item) {
        helper.addOnClickListener(R.id.bt_commit);
        TextView tv_get = helper.getView(R.id.bt_commit);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.user_name_tv, item.getNickname());
        // Quantity text is num, then the literal "x1", then the unit: num 2 with unit "h" gives
        // "2x1h".
        helper.setText(R.id.user_time_num, item.getNum() + "x" + "1" +  item.getUnit());
        helper.setText(R.id.user_unit, item.getNote());
        helper.setText(R.id.user_time, TimeFormatUtils.format(item.getDateline()));
        int status = item.getStatus();

        // setGone(id, true) shows the view and false hides it, so the badge is visible only when
        // free is exactly 1.
        if (item.getFree()==1){
            helper.setGone(R.id.iv_invite_new, true);
        }else {
            helper.setGone(R.id.iv_invite_new, false);
        }

        // Status 1 gives an enabled dark button, statuses 2 and 3 give a disabled gray one, and
        // status 4 gives a disabled blue one. Any other status changes nothing, so a recycled row
        // keeps whatever button style it last had.
        switch (status) {
            case 1:
//                抢单
                tv_get.setBackgroundResource(R.drawable.round_dark_bg);
                tv_get.setText("立即抢单");
                tv_get.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_get.setEnabled(true);

                break;
            case 2:
                //已完成
                tv_get.setBackgroundResource(R.drawable.round_gray_bg);
                tv_get.setText("已完成");
                tv_get.setTextColor(mContext.getResources().getColor(R.color.light_black));
                tv_get.setEnabled(false);

                break;
            case 3:
                //已取消
                tv_get.setBackgroundResource(R.drawable.round_gray_bg);
                tv_get.setText("已取消");
                tv_get.setTextColor(mContext.getResources().getColor(R.color.light_black));
                tv_get.setEnabled(false);

                break;
            case 4:
                //已被抢
                tv_get.setBackgroundResource(R.drawable.round_blue_bg);
                tv_get.setText("已抢单");
                tv_get.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_get.setEnabled(false);

                break;
        }

    }

}
