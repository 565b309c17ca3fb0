/*
 * Drives a feed of earnings messages that behaves as endless. getItemCount reports
 * Integer.MAX_VALUE, and getItem folds each position back into the real data by modulo, so the
 * same few items repeat as the list scrolls. convert renders one avatar and one sentence in which
 * the nickname and the order money are coloured red. getItemViewType pins every position to type
 * 0, so each row is bound as an ordinary data row.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.ServiceMakeMoney;

/**
 * 功能：陪玩－服务赚钱－适配器
 */
public class ServiceMakeMoneyAdapter extends BaseQuickAdapter<ServiceMakeMoney, BaseViewHolder> {

    public ServiceMakeMoneyAdapter() {
        super(R.layout.item_service_make_money);
    }

    @Override
    public ServiceMakeMoney getItem(int position) {
        // Maps any position onto the data: with 3 items, position 7 returns item 1 (7 % 3). The
        // data list must be non-empty before rows bind, because a size of 0 makes the modulo throw
        // ArithmeticException.
        return super.getItem(position % getData().size());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceMakeMoney item) {
        DFImage.getInstance().display(helper.<ImageView>getView(R.id.iv_avatar), item.getAvatar());
        String user = item.getNickname();
        SpannableStringBuilder builder = new SpannableStringBuilder(user);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The nickname span runs from 0 to the nickname's length; INCLUSIVE_EXCLUSIVE keeps text
        // appended after the nickname outside the red colour.
        builder.setSpan(greenSpan, 0, user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("完成了一笔订单，赚了");
        // start and end bracket only the money digits: for nickname "A" and money 30, start is 11
        // (1 plus the 10-character phrase) and end is 13, so only "30" turns red.
        int start = builder.length();
        builder.append(String.valueOf(item.getOrder_money()));
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("元！");
        helper.setText(R.id.tv_make_money, builder);
    }


    // Effectively endless list; getItem wraps the position around the data size
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so all rows use the single item_service_make_money
        // layout.
        return 0;
    }
}
