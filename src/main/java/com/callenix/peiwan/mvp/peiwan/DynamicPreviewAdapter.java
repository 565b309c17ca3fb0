/*
 * Shows each string in the list as an image through GlideUtils, one image per row.
 */
package com.callenix.peiwan.mvp.peiwan;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.GlideUtils;

import java.util.List;

public class DynamicPreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicPreviewAdapter(List<String> data) {
        super(R.layout.item_dynamic_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is passed straight to the loader as the image source.
        GlideUtils.loadImageView(mContext, item, (ImageView) helper.getView(R.id.iv_pic));
    }

}
