/*
 * Binds a feed card for each dynamic post: praise count and icon, a cover sized from the first
 * image's dimensions or a fixed box for a video thumbnail, avatar, naming view, location, an
 * optional service line, and content with the topic highlighted. Image posts hide the play icon
 * and video posts show it. The praise area is registered as a child click target, so taps on it
 * reach the adapter's child click listener rather than the row click.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicListBean;
import com.callenix.peiwan.widget.NamingView;

import java.util.List;
import java.util.Random;

public class DynamicNewAdapter extends BaseQuickAdapter<DynamicListBean, BaseViewHolder> {

    public DynamicNewAdapter(List<DynamicListBean> data) {
        super(R.layout.item_dynamic_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicListBean item) {
        helper.addOnClickListener(R.id.layout_praise);
        helper.setText(R.id.tv_zan_num, "" + item.getPraise_num());
        if (item.getIs_praise()) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.zan_yes);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.zan_no);
        }
        ImageView ivCover = helper.getView(R.id.dynamic_cover);
        //随机设置一种背景色
        int r = new Random().nextInt(colors.length);
        ivCover.setBackgroundColor(colors[r]);
        ImageView ivHeader = helper.getView(R.id.dynamic_user_header);
        ImageView ivBofang = helper.getView(R.id.iv_bofang);
        FrameLayout layoutImg = helper.getView(R.id.layout_img);
        // A non-empty image list marks an image post; only its first entry sets the cover size and
        // source.
        if (item.getImgs_path().size() > 0) {
            ivBofang.setVisibility(View.GONE);
            DynamicListBean.ImgsPath imgsPath = item.getImgs_path().get(0);
            // Dimensions arrive as strings; a width or height of "0" is treated as unknown, and
            // the box falls back to a fixed 160dp height.
            if (imgsPath.getW().equals("0") || imgsPath.getH().equals("0")) {
                layoutImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(160)));
            } else {
                // maxW is half the screen width left after subtracting 44dp; the height follows
                // the image's aspect ratio, then is clamped between maxW and 1.5 times maxW. On a
                // 1080px screen at density 3, maxW is (1080-132)/2 = 474; a 1000x500 image gives
                // 237, raised to 474, and a 1000x2000 image gives 948, lowered to 711.
                int maxW = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px((float) 44)) / 2;
                int maxH = (int) (Double.parseDouble(item.getImgs_path().get(0).getH()) / Double.parseDouble(item.getImgs_path().get(0).getW()) * maxW);
                maxH = maxH < maxW ? maxW : maxH;
                maxH = maxH > maxW * 1.5 ? (int) (maxW * 1.5) : maxH;
                layoutImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxH));
            }
            DFImage.getInstance().display((ImageView) helper.getView(R.id.dynamic_cover),
                    imgsPath.getPath(), mContext.getResources().getColor(R.color.black), mContext.getResources().getColor(R.color.red));
        } else {
            ivBofang.setVisibility(View.VISIBLE);
            layoutImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(160)));
            DFImage.getInstance().display((ImageView) helper.getView(R.id.dynamic_cover),
                    item.getVideo_thumb(), mContext.getResources().getColor(R.color.black), mContext.getResources().getColor(R.color.red));
        }
        DFImage.getInstance().displayCircleImg(ivHeader, item.getAvatar());
        NamingView namingView = helper.getView(R.id.dynamic_user_name);
        DynamicListBean.NamingBean naming = item.getSp_nickname();
        namingView.setNaming(naming.getSp_nickname(), naming.getIcon_path(), item.getNickname());
        helper.setText(R.id.dynamic_user_location, item.getAddress());
        //用于显示信息
        RelativeLayout skillLayout =  helper.getView(R.id.layout_skill);
        // The service block is shown only when the service info carries a name, and its price is
        // then shown as price/unit.
        if(item.getService_info().getName()!=null){
            skillLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.dynamic_skill,item.getService_info().getName());
            helper.setText(R.id.dynamic_price,item.getService_info().getPrice()+"/"+item.getService_info().getUnit());
        }else{
            skillLayout.setVisibility(View.GONE);
        }
        if ("".equals(item.getTopic_name()) | item.getTopic_name() == null) {
            helper.setText(R.id.dynamic_content, item.getContent());
        } else {
            // The topic is prepended to the content; since str starts with it, indexOf returns 0
            // and the coloured span covers exactly the topic prefix, end exclusive.
            String str = item.getTopic_name() + item.getContent();
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#99DCFF"));
            spannableString.setSpan(what, str.indexOf(item.getTopic_name()), str.indexOf(item.getTopic_name()) + item.getTopic_name().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.dynamic_content, spannableString);
        }
    }

    /**
     * Ten placeholder background colours for the cover, one picked at random in convert.
     */
    private int[] colors = {Color.parseColor("#594b3e"), Color.parseColor("#e2ae69"), Color.parseColor("#a06d63"),
            Color.parseColor("#3c322a"), Color.parseColor("#e75e55"), Color.parseColor("#88969f"),
            Color.parseColor("#e6844e"), Color.parseColor("#4e595a"), Color.parseColor("#bcd8b6"), Color.parseColor("#869698")};
}
