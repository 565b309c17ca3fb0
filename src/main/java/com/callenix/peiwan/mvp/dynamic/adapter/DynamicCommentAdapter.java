/*
 * Binds top-level comments into rows with an avatar, nickname, time and content. Each row also
 * gets a nested list of its replies, drawn by a new CommentChildAdapter. A tap on a nested reply
 * posts that reply on EventBus, tagged with its parent's id. A long-press can open a delete
 * dialog, and confirming it posts a CommentDeleteEvent. The long-press check compares the
 * logged-in uid with pw_uid, so setPwUid should be called before rows are bound.
 */
package com.callenix.peiwan.mvp.dynamic.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.CommentDeleteEvent;
import com.callenix.peiwan.mvp.dynamic.bean.ReplyListBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import org.greenrobot.eventbus.EventBus;

public class DynamicCommentAdapter extends BaseQuickAdapter<ReplyListBean, BaseViewHolder> {

    /**
     * Stays 0 until setPwUid is called, so until then the long-press check compares the logged-in
     * uid with "0".
     */
    private int pw_uid = 0;

    public DynamicCommentAdapter() {
        super(R.layout.item_dynamic_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyListBean item) {
        helper.addOnClickListener(R.id.iv_head);
        // Only an exactly empty string uses the bundled default image. A null avatar takes the URL
        // branch.
        if ("".equals(item.getH_avatar())) {
            DFImage.getInstance().displayRoundImg((ImageView) helper.getView(R.id.iv_head), R.mipmap.mrtx);
        } else {
            DFImage.getInstance().displayRoundImg((ImageView) helper.getView(R.id.iv_head), item.getH_avatar());
        }
        helper.setText(R.id.tv_nick, item.getH_nickname());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getReply_content());
        LinearLayout layoutComment = helper.getView(R.id.layout_comment);
        RecyclerView recyclerView = helper.getView(R.id.recycler_child);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // An empty reply list hides the whole nested block, so no child adapter is built for that
        // row.
        if (item.getReply().size() == 0) {
            layoutComment.setVisibility(View.GONE);
        } else {
            layoutComment.setVisibility(View.VISIBLE);
            CommentChildAdapter commentChildAdapter = new CommentChildAdapter(item.getReply());
            commentChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped child bean itself is changed (type_sign set to 2, parent_id set
                    // to this row's id) before the same object is posted, so subscribers receive
                    // it with these values.
                    ReplyListBean parentBean=item;
                    ReplyListBean bean=commentChildAdapter.getItem(position);
                    bean.setType_sign(2);
                    bean.setParent_id(parentBean.getId());
                    EventBus.getDefault().post(commentChildAdapter.getItem(position));
                }
            });
            commentChildAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returning true consumes the long-press. Example: with pw_uid 42 and
                    // LoginUtils.getUid() returning "42", any reply can be deleted. Otherwise only
                    // a reply whose is_delete is 1 can be.
                    if (LoginUtils.getUid().equals(String.valueOf(pw_uid))) {
                        deleteItem(commentChildAdapter.getItem(position));
                        return true;
                    } else if (commentChildAdapter.getItem(position).getIs_delete() == 1) {
                        deleteItem(commentChildAdapter.getItem(position));
                        return true;
                    }
                    return false;
                }
            });
            recyclerView.setAdapter(commentChildAdapter);
        }
    }

    public void setPwUid(int pw_uid) {
        this.pw_uid = pw_uid;
    }

    /**
     * Does not remove the item from the list. Left does nothing, and only the right button posts
     * the event, leaving removal to subscribers.
     */
    private void deleteItem(ReplyListBean bean) {
        PWDialog pwDialog = new PWDialog(mContext);
        pwDialog.setContent("是否删除这条评价");
        pwDialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                EventBus.getDefault().post(new CommentDeleteEvent(bean));
            }
        });
        pwDialog.show();
    }

}
