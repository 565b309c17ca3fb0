/*
 * Binds each message-list row: a circular avatar, the author, the last message text shown through
 * the emoticon helper, a formatted time and an unread badge. The badge is shown or hidden on every
 * bind, because recycled rows keep their old visibility.
 */
package com.callenix.peiwan.mvp.chatsocket;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.MessageListBean;
import com.callenix.peiwan.util.TimeFormatUtils;

import java.util.List;

/** Rows of the message list: avatar, name, last message, time and the unread badge. */
public class ChatListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public ChatListAdapter(List<MessageListBean> data) {
        super(R.layout.item_chat_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_chat_avatar), item.getAvatar());
        helper.setText(R.id.tv_chat_name, item.getAuthor());
        SimpleCommonUtils.spannableEmoticonFilter((TextView) helper.getView(R.id.tv_chat_note), item.getNote());
        // dateline is in seconds and is multiplied by 1000L in long arithmetic to get
        // milliseconds. A dateline of 0 leaves the time blank.
        helper.setText(R.id.tv_chat_time, item.getDateline() == 0 ? "" : TimeFormatUtils.chattingFormat(item.getDateline() * 1000L));
        TextView unread = helper.getView(R.id.tv_chat_unread);
        String count = item.getUnread();
        // unread is text. Null, empty or "0" hides the badge, and any other value is shown exactly
        // as given.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            unread.setVisibility(View.GONE);
        } else {
            unread.setVisibility(View.VISIBLE);
            unread.setText(count);
        }
    }
}
