/*
 * Binds decoration items for the personality list: animated preview, title, a corner badge chosen
 * from the item's tags, and a selected frame. The badge is an image when prop_tag is non-empty,
 * and otherwise level text built from right_tag. Each bind hides the badge views and sets the
 * plain frame before applying the item, so recycled cells start clean. The title's layout colours
 * are cached in a view tag at the first bind so that a selected item can get them back after an
 * unselected one has overwritten them.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.PersonalityListBean;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 个性化装扮列表Adapter
 **/

public class PersonalityListAdapter extends BaseQuickAdapter<PersonalityListBean, BaseViewHolder> {
    public PersonalityListAdapter(List<PersonalityListBean> data) {
        super(R.layout.item_personality, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalityListBean item) {
        GifImageView gifImageView = (GifImageView) helper.getView(R.id.personality_iv);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.item_personality_rl);
        RelativeLayout layout=(RelativeLayout)helper.getView(R.id.personality_tag_rl);
        ImageView imageView = (ImageView) helper.getView(R.id.personality_tag_iv);
        LinearLayout tagLl = (LinearLayout) helper.getView(R.id.personality_tag_ll);
        TextView tagLevel = (TextView) helper.getView(R.id.personlity_tag_leve_tv);
        TextView textView = (TextView) helper.getView(R.id.personality_tv);
        // The badge views start INVISIBLE, so they keep their space and the cell layout doesn't
        // shift.
        layout.setVisibility(View.INVISIBLE);
        tagLl.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        // prop_tag wins over right_tag. Both getters must be non-null because isEmpty is called on
        // them.
        if (!item.getProp_tag().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            DFImage.getInstance().display(imageView,item.getProp_tag());
        } else if (!item.getRight_tag().isEmpty()&&!item.getRight_tag().equals("活动专属")) {
            layout.setVisibility(View.VISIBLE);
            tagLl.setVisibility(View.VISIBLE);
            if (item.getRight_tag().contains("/")) {
                // For "A/B", A is coloured #FFD971 and "/B" follows in the view's colour. The tag
                // needs text after its slash because split drops trailing empty strings and index
                // 1 is read. Extra parts after a second slash are not shown.
                String[] leveString = item.getRight_tag().split("/");
                SpannableStringBuilder stringBuilder=new SpannableStringBuilder(leveString[0]);
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#FFD971"));
                // EXCLUSIVE_EXCLUSIVE keeps the colour span on the first part only, so the
                // appended slash and second part stay uncoloured.
                stringBuilder.setSpan(foregroundColorSpan,0,leveString[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append("/").append(leveString[1]);
                tagLevel.setText(stringBuilder);
            } else {
                tagLevel.setText(item.getRight_tag());
            }
        }
        DFImage.getInstance().display(gifImageView, item.getPath());
        // The plain frame is set on every bind, so a recycled cell loses the previous item's
        // selected frame.
        linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai);
        // Cached only when the tag is empty, so the saved colours are always the layout's original
        // ones, never black_word from an unselected bind.
        if (textView.getTag(R.id.personality_tv) == null) {
            textView.setTag(R.id.personality_tv, textView.getTextColors());
        }

        // Selected uses the hover frame and the cached colours; any other isselect value uses
        // black_word.
        if (item.getIsselect() == 1) {
            linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai_hover);
            textView.setTextColor((ColorStateList) textView.getTag(R.id.personality_tv));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_word));
        }
        textView.setText(item.getTitle());
        helper.addOnClickListener(R.id.item_personality_rl);
    }
}
