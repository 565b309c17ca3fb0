/*
 * Binds one visitor row per item: avatar, nickname, the page the visit came from, visit time and a
 * visit count line in which only the number is drawn bold in the theme color. Taps on the chat and
 * reply buttons go to the owner's child-click listener.
 */
package com.callenix.peiwan.mvp.main.assistant.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.WhowatchMeBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssistantSeeAdapter extends BaseQuickAdapter<WhowatchMeBean, BaseViewHolder> {


    public AssistantSeeAdapter() {
        super(R.layout.item_assistant_see);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhowatchMeBean item) {
        CircleImageView civ_see = helper.getView(R.id.civ_see);
        DFImage.getInstance().display(civ_see, item.getAvatar(), R.mipmap.mrtx, R.mipmap.mrtx);
        helper.setText(R.id.tv_see_name,item.getNickname());
        helper.setText(R.id.tv_see_page,"TA访问了你的"+item.getSource());
        helper.setText(R.id.tv_see_time,item.getVisit_time());
        String s = "" + item.getNum();
        SpannableString is=new SpannableString("已访问" + s + "次");
        ForegroundColorSpan foregroundColorSpan= new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorTheme));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The span starts at index 3 because the fixed prefix is three characters long. For getNum
        // 12, s is "12" and the span covers indexes 3 to 5, exactly the digits and not the
        // trailing character. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        is.setSpan(foregroundColorSpan,  3, 3 +s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        is.setSpan(boldSpan,  3, 3 +s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_see_count, is);
        helper.addOnClickListener(R.id.bt_see_chat);
        helper.addOnClickListener(R.id.bt_see_replay);
    }
}
