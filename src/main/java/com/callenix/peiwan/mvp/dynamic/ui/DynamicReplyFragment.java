/*
 * Shows a list of comment replies handed in from outside through setData and turns gestures on
 * them into EventBus posts. A tap marks the item with type_sign 1 and posts the item itself. An
 * avatar tap opens PWHomeActivity. A permitted long press asks for confirmation before posting a
 * CommentDeleteEvent. Beyond that flag the fragment changes no data; subscribers elsewhere act on
 * the posts. initData must run before initListener and setData, since both dereference
 * commentAdapter, which only initData creates.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseFragment;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.adapter.DynamicCommentAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.CommentDeleteEvent;
import com.callenix.peiwan.mvp.dynamic.bean.ReplyListBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;

import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class DynamicReplyFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.replyList)
    RecyclerView replyList;


    private DynamicCommentAdapter commentAdapter;
    @Override
    protected void initData() {
        commentAdapter = new DynamicCommentAdapter();
        replyList.setLayoutManager(new LinearLayoutManager(mContext));
        replyList.addItemDecoration(new Divider(SizeUtils.dp2px(1),Color.parseColor("#f7f7f7"),false,SizeUtils.dp2px(0),0,0,0));
        replyList.setAdapter(commentAdapter);
    }

    @Override
    protected void initListener() {
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The flag is set on the same bean object that is then posted, so subscribers
                // receive it with type_sign already 1.
                commentAdapter.getItem(i).setType_sign(1);
                EventBus.getDefault().post(commentAdapter.getItem(i));
            }
        });

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.iv_head) {
                    Intent intent = new Intent(mContext, PWHomeActivity.class);
                    // The uid is concatenated into a String because the "id" extra is put as a
                    // String.
                    intent.putExtra("id", commentAdapter.getItem(i).getUid() + "");
                    startActivity(intent);
                }
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // Bundle.getInt yields 0 when "pw_uid" is absent. The owner check compares
                // strings, so a logged-in uid of "25" matches a pw_uid of 25 through
                // String.valueOf, and that user may delete any reply.
                int pwUid = getArguments().getInt("pw_uid");
                if (LoginUtils.getUid().equals(String.valueOf(pwUid))) {
                    deleteItem(i);
                    return true;
                } else {
                    //主动方权限
                    if (commentAdapter.getItem(i).getIs_delete() == 1) {
                        deleteItem(i);
                        return true;
                    }
                }
                // Only a long press that opens the delete prompt is reported as consumed.
                return false;
            }
        });

    }

    /**
     * Only prompts; nothing is removed from the adapter here. On the right button, the item at
     * position is read at that moment and wrapped in a CommentDeleteEvent for subscribers, while
     * the left button does nothing.
     */
    private void deleteItem(final int position) {
        PWDialog dialog = new PWDialog(mContext);
        dialog.setContent("确定删除该条评论以及下面的回复吗？");
        dialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onRight() {
                EventBus.getDefault().post(new CommentDeleteEvent(commentAdapter.getItem(position)));
            }

            @Override
            public void onLeft() {

            }
        });

        dialog.show();
    }

    /**
     * A null list is ignored and leaves the current rows. Otherwise the rows are replaced, and the
     * adapter is given the same pw_uid that the long-press check uses.
     */
    public void setData(List<ReplyListBean> replyListBeanList) {
        if (replyListBeanList != null) {
            commentAdapter.setNewData(replyListBeanList);
            commentAdapter.setPwUid(getArguments().getInt("pw_uid"));
        }
    }

    public List<ReplyListBean> getData(){
        return commentAdapter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_reply;
    }



}
