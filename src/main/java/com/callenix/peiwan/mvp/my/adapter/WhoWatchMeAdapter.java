/*
 * Fills one visitor row per WhowatchMeBean: avatar, age on a gender-specific badge, nickname,
 * visit time, visit count, a noble icon from LevelUtils and the visit source. Values are copied
 * straight from the bean; only the avatar and gender steps choose between images.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;
import com.callenix.peiwan.util.LevelUtils;

import java.util.List;

/**
 * 谁看过我页面Adapter
 */
public class WhoWatchMeAdapter extends BaseQuickAdapter<WhowatchMeBean, BaseViewHolder> {
    public WhoWatchMeAdapter(List<WhowatchMeBean> data) {
        super(R.layout.item_whowatchme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhowatchMeBean item) {
        ImageView watchPhoto = helper.getView(R.id.watch_photo);
        ImageView watchSex = helper.getView(R.id.watch_gender);
        ImageView watchLeve = helper.getView(R.id.watch_leve);
        TextView tvAge = helper.getView(R.id.tv_age);
        //头像
        if (!item.getAvatar().equals("")) {
            DFImage.getInstance().displayRoundImg(watchPhoto, item.getAvatar(), 4);
        } else {
            DFImage.getInstance().displayRoundImg(watchPhoto, R.mipmap.mrtx);
        }
        tvAge.setText(item.getAge() + "");
        //性别
        if (item.getSex() == 1) {
            watchSex.setImageResource(R.mipmap.gender_man);
            tvAge.setBackgroundResource(R.mipmap.nan_peiwan);
        } else if (item.getSex() == 2) {
            watchSex.setImageResource(R.mipmap.gender_girl);
            tvAge.setBackgroundResource(R.mipmap.nv_peiwan);
        }
        //昵称
        helper.setText(R.id.watch_name, item.getNickname());
        //时间
        helper.setText(R.id.watch_time, item.getVisit_time());
        //次数
        helper.setText(R.id.watch_frequency, item.getNum() + "");
        //贵族
        watchLeve.setImageResource(LevelUtils.getJueDrawable(item.getNoble() + ""));
        //来源
        helper.setText(R.id.watch_source, item.getSource());
    }
}
