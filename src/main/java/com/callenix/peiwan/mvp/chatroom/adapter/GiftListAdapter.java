/*
 * Binds gift grid cells and also acts as an RxJava Consumer<Long> for the free-gift countdown.
 * Each tick stores the remaining time and redraws every cell, and free gifts in FreeGiftHelper
 * state 2 show that text. setSelectPosition marks one cell with img_conver. Price labels show the
 * free-gift state text, a gold-bean span for gType 6, or a diamond icon for all other paid gifts.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.FreeGiftHelper;
import com.callenix.peiwan.mvp.chatroom.bean.GiftListBean;
import com.callenix.peiwan.util.LevelUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;

public class GiftListAdapter extends BaseQuickAdapter<GiftListBean.GiftEntity, BaseViewHolder> implements Consumer<Long> {

    /**
     * Last formatted countdown. It stays empty until the first tick, so a free gift in the waiting
     * state shows blank text until then.
     */
    private String freeGiftWaitTime = "";
    /**
     * -1 means no cell is highlighted. It is compared with each row's layout position.
     */
    private int selectPosition =-1;
    public GiftListAdapter(@Nullable List<GiftListBean.GiftEntity> data) {
        super(R.layout.gift_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.GiftEntity item) {
        LinearLayout layoutTop = helper.getView(R.id.layout_top);
        layoutTop.setVisibility(item.isPrivilege() ? View.VISIBLE : View.GONE);
        if (item.isPrivilege()){
            helper.setText(R.id.tv_experience,item.getExperienceMultiple());//经验倍数
            helper.setText(R.id.tv_level, LevelUtils.getNolbeName(String.valueOf(item.getEnableNobleId())));//等级
        }

        ImageView imgSuo = helper.getView(R.id.img_suo);
        // open == 1 shows the lock icon; every other value hides it.
        if (item.getOpen() ==1){//是否显示锁
            imgSuo.setVisibility(View.VISIBLE);
        }else {
            imgSuo.setVisibility(View.GONE);
        }

        // A count of 0 shows the name alone; otherwise it shows "name X count", for example "Rose
        // X3".
        if (item.getNum() == 0) {
            helper.setText(R.id.tv_name, item.getName());
        } else {
            helper.setText(R.id.tv_name, item.getName() + "X" + item.getNum());
        }

        TextView textView = helper.getView(R.id.tv_name);
        // A marquee-ellipsized TextView scrolls only while selected, so long gift names can
        // scroll.
        textView.setSelected(true);
        helper.setText(R.id.tv_price, item.getPrice() + "");//礼物价格
        DFImage.getInstance().display((ImageView) helper.getView(R.id.img_gift), item.getIconPath());

        FreeGiftHelper freeGiftHelper = FreeGiftHelper.getInstance();
        TextView tv_price = helper.getView(R.id.tv_price);
        if (item.is_free == 1) {//免费礼物
            // Drawables are cleared because a recycled cell may still carry the diamond icon.
            tv_price.setCompoundDrawables(null, null, null, null);
            int freeGiftState = freeGiftHelper.getFreeGiftState();
            // Only states 0, 1 and 2 are handled. Any other state leaves the price text that was
            // set above.
            switch (freeGiftState) {
                case 0:
                    tv_price.setText("免费次数已用完");
                    break;
                case 1:
                    tv_price.setText("可赠送");
                    break;
                case 2:
                    tv_price.setText(freeGiftWaitTime);
                    break;
            }
        }  else {
            //普通礼物显示钻石价格
            if (item.getGType() == 6) {
                handleGoldBeanGift(tv_price, item);
            } else {
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own size first.
                Drawable drawableZuan = helper.itemView.getResources().getDrawable(R.mipmap.icon_room_gift_diamond_small);
                drawableZuan.setBounds(0, 0, drawableZuan.getMinimumWidth(), drawableZuan.getMinimumHeight());
                tv_price.setCompoundDrawables(drawableZuan, null, null, null);
            }
        }

        helper.setVisible(R.id.img_conver, helper.getLayoutPosition()==selectPosition? true:false);

    }

    @Override
    public void accept(Long aLong) throws Exception {
        // 0 shows "可赠送"; otherwise the milliseconds are formatted as mm:ss, so 90000 becomes
        // "01:30".
        freeGiftWaitTime = aLong == 0 ? "可赠送" : TimeUtils.millis2String(aLong, new SimpleDateFormat("mm:ss"));
        // Redraws all cells because any free gift on the page may show the countdown.
        notifyDataSetChanged();
    }


    public void setSelectPosition(int position){
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    private void handleGoldBeanGift(TextView tv_price, GiftListBean.GiftEntity item) {
        tv_price.setCompoundDrawables(null, null, null, null);
        //让金额显示 Spannable
        SpannableString spanString = new SpannableString("金豆 " + item.gold_bean);
        Drawable drawableOne = tv_price.getResources().getDrawable(R.mipmap.mbk_gold);
        int size10 = SizeUtils.dp2px(10);
        drawableOne.setBounds(0, 0, size10, size10);
        ImageSpan colorSpan = new ImageSpan(drawableOne);
        spanString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(spanString);
    }
}
