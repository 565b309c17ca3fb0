/*
 * Binds only the topic name of each TopicListBean into a single text view, using a lighter layout
 * than TopicListAdapter. The list can be passed in at construction or supplied to the adapter
 * afterwards.
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;

import java.util.List;

public class TopicTextAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder> {
    public TopicTextAdapter(List<TopicListBean> data) {
        super(R.layout.item_topic_text, data);
    }

    public TopicTextAdapter() {
        super(R.layout.item_topic_text);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicListBean topicListBean) {
        baseViewHolder.setText(R.id.tv_topic,topicListBean.getTopic_name());
    }
}
