/*
 * Binds gallery items: items marked as mp4 show a play icon and use the avatar URL given at
 * construction as their picture, and all other items load their own path.
 */
package com.callenix.peiwan.mvp.detail;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.detail.bean.BannerBean;
import com.callenix.peiwan.util.GlideUtils;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    /**
     * Used as the thumbnail for every video item, because video entries are not loaded from their
     * own path.
     */
    private String avatar;

    public PicAdapter(List<BannerBean> data, String avatar) {
        super(R.layout.item_detail_pic, data);
        this.avatar = avatar;
    }

    @Override
    protected void convert(BaseViewHolder holder, BannerBean item) {
        // The check is case-sensitive, so "MP4" falls through to the image branch; ext must not be
        // null or this call throws.
        if (item.ext.equals("mp4")) {
            holder.getView(R.id.iv_bofang).setVisibility(View.VISIBLE);

            GlideUtils.loadWith(mContext, avatar
                    , (ImageView) holder.getView(R.id.iv_pic));

        } else {
            // The play icon is hidden again here because recycled rows may still show it from a
            // video item.
            holder.getView(R.id.iv_bofang).setVisibility(View.GONE);
            GlideUtils.loadWith(mContext, item.path
                    , (ImageView) holder.getView(R.id.iv_pic));

        }
    }
}
