/*
 * Binds one CommonBean to each cell of a BaseQuickAdapter list using the item_common layout. It
 * sizes the image frame from the screen width, loads the avatar and an optional crown badge
 * through DFImage, and fills the text fields. Both branches of every badge check set visibility,
 * so a recycled holder never keeps a badge from an earlier item.
 */
package com.callenix.peiwan.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.bean.CommonBean;

import java.util.List;

public class CommonAdapter extends BaseQuickAdapter<CommonBean, BaseViewHolder> {
    public CommonAdapter(List<CommonBean> data) {
        super(R.layout.item_common, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        // Each cell is a square with side (screen width − 50dp) / 3; e.g. 1080px wide at 3x
        // density gives (1080 − 150) / 3 = 310px. The LinearLayout.LayoutParams type matches a
        // LinearLayout parent.
        int screenWidth = ScreenUtils.getScreenWidth();
        FrameLayout image_layout = (FrameLayout) helper.getView(R.id.image_layout);
        image_layout.setLayoutParams(new LinearLayout.LayoutParams((screenWidth - SizeUtils.dp2px(50)) / 3, (screenWidth - SizeUtils.dp2px(50)) / 3));
        DFImage.getInstance().displayRoundImg((ImageView) helper.getView(R.id.iv_pic),item.avatar,6);
        // The crown icon and name are hidden when sp_nickname is empty or the literal text "null";
        // otherwise the name and icon_path are shown.
        if(item.sp_nickname.equals("")|item.sp_nickname.equals("null")){
            helper.getView(R.id.iv_king).setVisibility(View.GONE);
            helper.getView(R.id.tv_king_name).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.iv_king).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_king_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_king_name,item.sp_nickname);
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_king),item.icon_path);
        }

        helper.setText(R.id.tv_nick, item.nickname);
        helper.setText(R.id.tv_level, item.grade);
        // Shown as price, then 元/, then unit, e.g. price 30 with unit U gives 30元/U.
        helper.setText(R.id.tv_price, item.price+"元/"+item.unit);
        helper.setText(R.id.tv_time, item.last_login_time);
        ImageView iv_zhekou = helper.getView(R.id.iv_zhekou);
        ImageView iv_peifu = helper.getView(R.id.iv_peifu);
        // Only a discount of exactly "0" hides the discount badge; any other string shows it.
        if(item.discount.equals("0")){
            iv_zhekou.setVisibility(View.GONE);
        }else{
            iv_zhekou.setVisibility(View.VISIBLE);
        }
        if(item.compensation){
            iv_peifu.setVisibility(View.VISIBLE);
        }else{
            iv_peifu.setVisibility(View.GONE);
        }

    }
}
