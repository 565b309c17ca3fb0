/*
 * Shows one nested reply per row as a single text line: the replier's name, the word 回复, the
 * replied-to name, then the content, for example "A  回复  B  :hi". The same line is also logged
 * under the tag "comment".
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.ReplyListBean;

import java.util.List;

public class CommentChildAdapter extends BaseQuickAdapter<ReplyListBean, BaseViewHolder> {
    public CommentChildAdapter(List<ReplyListBean> data) {
        super(R.layout.item_comment_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListBean item) {
        LogUtils.iTag("comment",item.getH_nickname()+"  回复  "+item.getB_nickname()+"  :"+item.getReply_content());
        helper.setText(R.id.text_view,item.getH_nickname()+"  回复  "+item.getB_nickname()+"  :"+item.getReply_content());
    }
}
