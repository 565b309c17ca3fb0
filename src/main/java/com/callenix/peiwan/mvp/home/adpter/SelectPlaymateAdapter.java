/*
 * Binds playmate entries to rows with avatar, name, age, a price or free label, order count and a
 * sex badge. It registers child click listeners on the photo, info area and voice icon so the
 * host's item-child click handler receives them. It also keeps a single play position that toggles
 * off on repeated selection and redraws the whole list on every change.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.RobBean;

import java.util.List;

public class SelectPlaymateAdapter extends BaseQuickAdapter<RobBean, BaseViewHolder> {

    /**
     * -1 means no position is set; it is the initial value and the toggled-off value.
     */
    private int position = -1;

    public SelectPlaymateAdapter(List<RobBean> list) {
        super(R.layout.item_select_play_mate, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RobBean item) {
        //高级点击事件
        helper.addOnClickListener(R.id.play_mate_photo).addOnClickListener(R.id.play_mate_info_rl)
                .addOnClickListener(R.id.play_mate_voice_iv);
        ImageView imageView = helper.getView(R.id.play_mate_photo);
        RelativeLayout relativeLayout = helper.getView(R.id.play_mate_sex_rl);
        DFImage.getInstance().displayCircleImg(imageView, item.getAvatar());
        helper.setText(R.id.play_mate_name_tv, item.getNickname());
        helper.setText(R.id.play_mate_age_tv, item.getAge());
        // Only a free flag of exactly "0" shows the service price in yuan; any other value shows
        // "免费". getFree must not be null, since equals is called on it.
        if (item.getFree().equals("0")) {
            helper.setText(R.id.play_mate_money_tv, item.getService_price() + "元");
        } else {
            helper.setText(R.id.play_mate_money_tv, "免费");
        }
        helper.setText(R.id.play_mate_num_tv, "接单" + item.getPw_order_num() + "次");
        // Sex codes other than "1" or "2" clear the background, so a recycled row shows no
        // badge background.
        if (item.getSex().equals("1")) {
            relativeLayout.setBackgroundResource(R.mipmap.invite_boy);
        } else if (item.getSex().equals("2")) {
            relativeLayout.setBackgroundResource(R.mipmap.invite_girl);
        } else {
            relativeLayout.setBackgroundResource(0);
        }
    }

    /**
     * Passing the current position again clears it, so a repeated tap toggles off. For example,
     * set 3 then 3 gives -1, and set 3 then 5 gives 5. notifyDataSetChanged then rebinds every
     * row.
     */
    public void setPlayPosition(int position) {
        if (this.position == position) {
            this.position = -1;
        } else {
            this.position = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when nothing is set.
     */
    public int getPlayPosition() {
        return position;
    }
}
