/*
 * Binds each ServiceBean.Service in the list to an item_home_classification cell; BaseQuickAdapter
 * inflates and recycles the cells and calls convert for each position.
 */
package com.callenix.peiwan.mvp.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.ServiceBean;

import java.util.List;

/**
 * Grid cell of the all-categories screen: the category's icon and name.
 */
public class AllServiceAdapter extends BaseQuickAdapter<ServiceBean.Service, BaseViewHolder> {

    public AllServiceAdapter(List<ServiceBean.Service> data) {
        super(R.layout.item_home_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean.Service item) {
        // The icon path is handed to the shared DFImage instance to show in iv_pic.
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), item.getIcon_path());
        helper.setText(R.id.tv_name, item.getName());
    }
}
