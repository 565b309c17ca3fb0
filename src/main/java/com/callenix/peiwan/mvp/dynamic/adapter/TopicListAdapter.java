/*
 * Binds topic entries into rows with a name, a description and a round image loaded from the
 * entry's path. One constructor takes an initial list. The no-argument constructor starts empty,
 * so data must be supplied to the adapter afterwards.
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {
    public TopicListAdapter(List<TopicListBean> data) {
        super(R.layout.item_topic_list, data);
    }

    public TopicListAdapter() {
        super(R.layout.item_topic_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicListBean topicListBean) {
        // tv_name is set here and again below, each time from the same topic name.
        baseViewHolder.setText(R.id.tv_name,topicListBean.getTopic_name());
        baseViewHolder.setText(R.id.tv_desc,topicListBean.getTopic_describe());
        baseViewHolder.setText(R.id.tv_name,topicListBean.getTopic_name());
        DFImage.getInstance().displayRoundImg((ImageView) baseViewHolder.getView(R.id.iv_pic),topicListBean.getPath());
    }
}
