/*
 * Binds decoration items for a data-card grid with the same rules as the personality grid, using
 * its own layout. When unselected the cell has no background, and a selected item gets the
 * data-card highlight. The validity text, in-use tag icon and child-click registration behave as
 * in that grid, and each bind resets them first so recycled cells don't keep another item's state.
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

public class MyPersonalityDataCardAdapter extends BaseQuickAdapter<PersonalityListBean, BaseViewHolder> {
    public MyPersonalityDataCardAdapter(List<PersonalityListBean> data) {
        super(R.layout.item_my_personality_data_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalityListBean item) {
        GifImageView gifImageView = (GifImageView) helper.getView(R.id.personality_iv);
        RelativeLayout linearLayout = (RelativeLayout) helper.getView(R.id.item_personality_rl);
        TextView textView = (TextView) helper.getView(R.id.personality_tv);
        TextView timeTv = (TextView) helper.getView(R.id.personality_time_tv);
        ImageView personalityTagIv = ((ImageView) helper.getView(R.id.personality_tag_iv));
        DFImage.getInstance().display(gifImageView, item.getPath());
        personalityTagIv.setVisibility(View.INVISIBLE);
        // Resource 0 clears the background, which is the unselected look. This also removes the
        // highlight from a recycled cell that was previously selected.
        linearLayout.setBackgroundResource(0);
        timeTv.setVisibility(View.VISIBLE);
        // Exactly "永久" is shown alone; other values get the "剩余" prefix. getValid_time() must not
        // return null.
        if (item.getValid_time().equals("永久")) {
            timeTv.setText(item.getValid_time());
        } else {
            timeTv.setText("剩余" + item.getValid_time());
        }

        // The tag icon depends only on use_status == 1; selection adds the data-card highlight
        // frame.
        if (item.getIsselect() == 1) {
            linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai_hover_datacard);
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
