/*
 * Binds decoration items for a data-card picker: animated preview, title, a corner badge chosen
 * from the item's tags, and a highlight frame on the selected item. The badge is an image when
 * prop_tag is non-empty, and otherwise level text built from right_tag. Each bind first hides the
 * badge views and clears the frame, then shows only what applies, so recycled cells don't carry
 * another item's state. The title colour switches between the layout's default, cached in a view
 * tag, and a fixed colour for unselected items.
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

public class PersonalityDataCardAdapter extends BaseQuickAdapter<PersonalityListBean, BaseViewHolder> {
    public PersonalityDataCardAdapter(List<PersonalityListBean> data) {
        super(R.layout.item_personality_data_card, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalityListBean item) {
        GifImageView gifImageView = (GifImageView) helper.getView(R.id.personality_iv);
        RelativeLayout linearLayout = (RelativeLayout) helper.getView(R.id.item_personality_rl);
        RelativeLayout layout=(RelativeLayout)helper.getView(R.id.personality_tag_rl);
        ImageView imageView = (ImageView) helper.getView(R.id.personality_tag_iv);
        LinearLayout tagLl = (LinearLayout) helper.getView(R.id.personality_tag_ll);
        TextView tagLevel = (TextView) helper.getView(R.id.personlity_tag_leve_tv);
        TextView textView = (TextView) helper.getView(R.id.personality_tv);
        // All three badge views start INVISIBLE, which keeps their space so the cell layout stays
        // the same with or without a badge.
        layout.setVisibility(View.INVISIBLE);
        tagLl.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        // prop_tag takes priority over right_tag. Both getters must return non-null, since isEmpty
        // is called on them.
        if (!item.getProp_tag().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            DFImage.getInstance().display(imageView,item.getProp_tag());
        } else if (!item.getRight_tag().isEmpty()&&!item.getRight_tag().equals("活动专属")) {
            layout.setVisibility(View.VISIBLE);
            tagLl.setVisibility(View.VISIBLE);
            if (item.getRight_tag().contains("/")) {
                // For "A/B", the part before the first slash is coloured #FFD971 and "/B" follows
                // in the view's own colour. The tag needs text after its slash because split drops
                // trailing empty strings and leveString[1] is read. "A/B/C" shows only A and B.
                String[] leveString = item.getRight_tag().split("/");
                SpannableStringBuilder stringBuilder=new SpannableStringBuilder(leveString[0]);
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#FFD971"));
                // The span covers only the first part's characters, and EXCLUSIVE_EXCLUSIVE keeps
                // it from spreading over the text appended next.
                stringBuilder.setSpan(foregroundColorSpan,0,leveString[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append("/").append(leveString[1]);
                tagLevel.setText(stringBuilder);
            } else {
                tagLevel.setText(item.getRight_tag());
            }
        }
        DFImage.getInstance().display(gifImageView, item.getPath());
        linearLayout.setBackgroundResource(0);
        // Keep the layout's own title colour so a recycled row can get it back.
        ColorStateList defaultColors = (ColorStateList) textView.getTag(R.id.personality_tv);
        // The first bind of a view caches its layout colours. Later binds use the cache because
        // the unselected branch overwrites the view's own colours.
        if (defaultColors == null) {
            defaultColors = textView.getTextColors();
            textView.setTag(R.id.personality_tv, defaultColors);
        }
        // Selected: highlight frame and the cached default colours. Unselected: the cleared frame
        // and black_word.
        if (item.getIsselect() == 1) {
            linearLayout.setBackgroundResource(R.mipmap.gexing_fangkuai_hover_datacard);
            textView.setTextColor(defaultColors);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_word));
        }
        textView.setText(item.getTitle());
        helper.addOnClickListener(R.id.item_personality_rl);
    }
}
