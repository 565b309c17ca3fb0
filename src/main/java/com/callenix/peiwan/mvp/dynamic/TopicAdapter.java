/*
 * Binds each topic row to a circular icon and the topic name.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

import java.util.List;

/**
 * @describe:话题
 **/
public class TopicAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {
    public TopicAdapter(List<TopicListBean> data) {
        super(R.layout.item_dynamic_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicListBean item) {
        // When the path is null, the icon is taken from getMipmap instead, so each row shows one
        // of these two sources.
        if (null == item.getPath()) {
            DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pic), item.getMipmap());
        } else {
            DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pic), item.getPath());
        }
        helper.setText(R.id.tv_topic, item.getTopic_name());
    }
}
