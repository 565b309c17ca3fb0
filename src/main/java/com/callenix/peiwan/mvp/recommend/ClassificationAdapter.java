/*
 * Binds home service categories into item_home_classification cells, showing each category's name
 * and its icon.
 */
package com.callenix.peiwan.mvp.recommend;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.HomeBean;

import java.util.List;

public class ClassificationAdapter extends BaseQuickAdapter<HomeBean.ServiceBean, BaseViewHolder> {

    public ClassificationAdapter(List<HomeBean.ServiceBean> data) {
        super(R.layout.item_home_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ServiceBean item) {
        // The item named 全部分类 uses the local home_ico10 icon rather than an icon path; every other
        // item loads app_icon_path through DFImage.
        if (item.getName().equals("全部分类")) {
            helper.setImageResource(R.id.iv_pic, R.mipmap.home_ico10);
        } else {
            DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), item.getApp_icon_path());
        }
        helper.setText(R.id.tv_name, item.getName());
    }

}
