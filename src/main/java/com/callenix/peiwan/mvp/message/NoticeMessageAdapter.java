/*
 * Binds notice messages to rows with an optional action button, divider, content image, avatar,
 * time, body and title. The button and divider start from whether notice_url is empty. Later rules
 * then override that choice: show_type 100 decides by chat_uid, and otherwise the adapter-wide
 * type set through setType decides by show_type. The body is always rendered as HTML, and the
 * title is rendered as HTML when present, otherwise the author is shown.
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

public class NoticeMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {
    /**
     * Starts empty, which matches neither "admin" nor "order". Until setType is called, only the
     * URL rule and the show_type 100 rule control the button.
     */
    private String type = "";

    public NoticeMessageAdapter() {
        super(R.layout.item_notice_message);
    }


    @Override
    protected void convert(BaseViewHolder helper, NoticeMessageBean item) {
        helper.addOnClickListener(R.id.tv_button);
        ImageView iv_content = (ImageView) helper.getView(R.id.iv_content);
        TextView button = helper.getView(R.id.tv_button);
        View lineView = helper.getView(R.id.view_line);

        // The non-short-circuit | still evaluates "".equals even when the URL is null; that call
        // returns false for null, so no exception is thrown.
        if (item.getNotice_url() == null | "".equals(item.getNotice_url())) {
            button.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        if (item.getNotice_img() == null | "".equals(item.getNotice_img())) {
            iv_content.setVisibility(View.GONE);
        } else {
            iv_content.setVisibility(View.VISIBLE);
            DFImage.getInstance().displayRoundImg(iv_content, item.getNotice_img());
        }

        // This check comes after the URL check and overrides it. With show_type 100 the button
        // shows only for a non-zero chat_uid, and its text is set even when it stays hidden. Only
        // this branch sets a text colour, so recycled rows may keep the blue colour.
        if (item.getShow_type() == 100) {
            if (item.getChat_uid() == 0) {
                button.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
            button.setText("联系Ta");
        } else if (type.equals("admin")) {
            if (item.getShow_type() == 1) {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setText("立即查看");
            } else if (item.getShow_type() == 2) {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setText("查看详情");
            }  else if (item.getShow_type() == 40) {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setText("查看详情");
            }else {
                button.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        } else if (type.equals("order")) {
            if (item.getShow_type() == 1) {
                button.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                button.setText("立即查看");
            } else {
                button.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }
        DFImage.getInstance().displayCircleImg((ImageView) helper.getView(R.id.iv_pic), item.getAvatar());
        helper.setText(R.id.tv_time, item.getDate());
        // From API 24 (N) the two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT is used;
        // older devices fall back to the single-argument form.
        helper.setText(R.id.tv_content, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(item.getNote(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(item.getNote()));
        // A null or empty title falls back to the plain author text.
        if(item.getTitle()!=null && !item.getTitle().equals("")){
            helper.setText(R.id.tv_title, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(item.getTitle()));
        }else{
            helper.setText(R.id.tv_title, item.getAuthor());
        }
    }

    /**
     * Changes only the field; rows already bound keep their buttons until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }
}
