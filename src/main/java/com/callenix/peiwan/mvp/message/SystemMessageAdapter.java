/*
 * Binds each system message to a row with the avatar image, date, author as the title, and the
 * note with its HTML removed by HtmlUtils.deleteHtml. The bean fields are read directly rather
 * than through getters.
 */
package com.callenix.peiwan.mvp.message;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.message.bean.SystemMessageBean;
import com.callenix.peiwan.util.HtmlUtils;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {
    public SystemMessageAdapter(List<SystemMessageBean> datas) {
        super(R.layout.item_system_message, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // Uses plain display, unlike the other message adapters, which use round or circle image
        // variants.
        DFImage.getInstance().display(imageView, item.avatar);
        helper.setText(R.id.tv_time,item.date);
        helper.setText(R.id.tv_title,item.author);
        helper.setText(R.id.tv_content, HtmlUtils.deleteHtml(item.note));
    }
}
