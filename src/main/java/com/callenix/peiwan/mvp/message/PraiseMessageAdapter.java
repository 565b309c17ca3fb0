/*
 * Binds praise and interaction notices to rows. The action button and its divider are shown or
 * hidden purely from show_type and chat_uid, with no URL or adapter-wide type involved. The row
 * also shows the avatar, time, author as title, and the note rendered as HTML.
 */
package com.callenix.peiwan.mvp.message;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;

public class PraiseMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {
    public PraiseMessageAdapter() {
        super(R.layout.item_praise_message);
    }


    @Override
    protected void convert(BaseViewHolder helper, NoticeMessageBean item) {
        TextView button = helper.getView(R.id.tv_button);
        View lineView = helper.getView(R.id.line_view);
        // show_type 100 shows "打招呼" only when chat_uid is non-zero. 1 shows the details text, 2
        // and 28 share the gift text, 22 and 23 each have their own text, and every other value
        // hides the button and divider.
        if (item.getShow_type() == 100) {
            if (item.getChat_uid() == 0) {
                button.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setText("打招呼");
            }
        } else if (item.getShow_type() == 1) {
            button.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            button.setText("查看详情");
        }else if (item.getShow_type() == 2 || item.getShow_type() == 28) {
            button.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            button.setText("查看礼物");
        }else if (item.getShow_type() == 22) {
            button.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            button.setText("查看冠名");
        } else if (item.getShow_type() == 23) {
            button.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            button.setText("查看守护");
        } else {
            button.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The click listener is registered even when the button is hidden; a hidden button simply
        // receives no taps.
        helper.addOnClickListener(R.id.tv_button);
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pic), item.getAvatar());
        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_title, item.getAuthor());
        helper.setText(R.id.tv_content, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(item.getNote(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(item.getNote()));
    }
}
