/*
 * Sizes each picture cell by how many pictures the whole list holds, then loads the image URL into
 * it.
 */
package com.callenix.peiwan.mvp.dynamic;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImageBean;

import java.util.List;

public class GridPicAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public GridPicAdapter(List<ImageBean> data) {
        super(R.layout.item_grid_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        ImageView ivCover = helper.getView(R.id.iv_pic);
        int fullWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20); //整个屏幕的宽度

        int oneFullWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);  //单个图片的最大宽度
        int twoFullWidth = (fullWidth - SizeUtils.dp2px((float) 18)) / 2;
        int threeFullWidth = (fullWidth - SizeUtils.dp2px((float) 15)) / 3;
        // One picture gets 65% of the usable width and 1.25 times that as height, two get
        // half-width squares, three or more get third-width squares. With a 1080px screen at
        // density 3, the usable width is 1020, giving 663x828, 483x483 or 325x325.
        switch (mData.size()) {
            case 1:
                ivCover.setLayoutParams(new FrameLayout.LayoutParams((int) (oneFullWidth * 0.65), (int) (oneFullWidth * 0.65 * 1.25)));
                break;
            case 2:
                ivCover.setLayoutParams(new FrameLayout.LayoutParams(twoFullWidth, twoFullWidth));
                break;
            default:
                ivCover.setLayoutParams(new FrameLayout.LayoutParams(threeFullWidth, threeFullWidth));
                break;
        }
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), item.getUrl());
    }
}
