/*
 * Binds owned decoration items in a grid: animated image, title, validity text, a highlighted
 * frame when selected, and a tag icon when the item is in use. The tag and frame are reset at the
 * top of each bind, so a recycled row starts from the unselected, untagged look before the item's
 * flags are applied.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PersonalityListBean;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 个性装扮适配器
 **/

public class MyPersonalityAdapter extends BaseQuickAdapter<PersonalityListBean, BaseViewHolder> {
    public MyPersonalityAdapter(List<PersonalityListBean> data) {
        super(R.layout.item_my_personality, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalityListBean item) {
        GifImageView gifImageView = (GifImageView) helper.getView(R.id.personality_iv);
        RelativeLayout linearLayout = (RelativeLayout) helper.getView(R.id.item_personality_rl);
        TextView textView = (TextView) helper.getView(R.id.personality_tv);
        TextView timeTv = (TextView) helper.getView(R.id.personality_time_tv);
        ImageView personalityTagIv = ((ImageView) helper.getView(R.id.personality_tag_iv));
        DFImage.getInstance().display(gifImageView, item.getPath());
        // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout whether
        // or not they show it.
        personalityTagIv.setVisibility(View.INVISIBLE);
        linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai);
        timeTv.setVisibility(View.VISIBLE);
        // A validity of exactly "永久" is shown alone, and any other value gets the "剩余" prefix.
        // getValid_time() must not return null, since equals is called on it.
        if(item.getValid_time().equals("永久")){
            timeTv.setText(item.getValid_time());
        }else{
            timeTv.setText("剩余"+item.getValid_time());
        }

        // The in-use icon follows use_status == 1 in both branches, so selection changes only the
        // frame.
        if (item.getIsselect() == 1) {
            linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai_hover);
            if (item.getUse_status() == 1) {
                personalityTagIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (item.getUse_status() == 1) {
                personalityTagIv.setVisibility(View.VISIBLE);
            }
        }
        textView.setText(item.getTitle());
        helper.addOnClickListener(R.id.item_personality_rl);
    }
}
