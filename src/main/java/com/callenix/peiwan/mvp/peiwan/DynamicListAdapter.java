/*
 * Binds one feed post per row. Media is chosen in order: an image grid if the post has images,
 * otherwise a square video cover if a video path is set, otherwise nothing. The row also sets the
 * sex icon, avatar with frame, an optional sponsor badge, counters and the like state. Clicks on
 * the video cover, more button, gift and like icon are registered as child clicks. A tap on a grid
 * image opens a preview of the post's images.
 */
package com.callenix.peiwan.mvp.peiwan;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImageBean;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.dynamic.GridPicAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;
import com.callenix.peiwan.widget.AvatarFrameView;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicListBean, BaseViewHolder> {

    public DynamicListAdapter(List<DynamicListBean> data) {
        super(R.layout.item_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListBean item) {

        // These child views report clicks to the adapter's item-child click listener rather than
        // handling them here.
        helper.addOnClickListener(R.id.fl_vedio)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.tv_gift)
                .addOnClickListener(R.id.iv_zan);

        FrameLayout flPic = helper.getView(R.id.fl_vedio);
        AvatarFrameView mHeadView = helper.getView(R.id.iv_head);
        RecyclerView recyclerPic = helper.getView(R.id.recycler_pic);
        // A fresh list is built on every bind; the click listener below keeps this exact list.
        final List<ImageBean> imageList = new ArrayList<>();
        for (int i = 0; i< item.getImgs_path().size(); i++){
            imageList.add(new ImageBean(item.getImgs_path().get(i)));
        }
        // Column count follows the image count. For example, 1 image gives 1 column, 2 give 2, and
        // 4 give 3, making two rows.
        if (imageList.size() <= 1) {
            recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 1));
        } else if (imageList.size() == 2) {
            recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        }

        GridPicAdapter gridPicAdapter = new GridPicAdapter(imageList);
        // Opens the preview over all of this post's images, starting at the tapped position.
        gridPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreManage.with(mContext, recyclerPic)
                        .startImagesPre(imageList, position);
            }
        });
        recyclerPic.setAdapter(gridPicAdapter);
        // Keeps the nested grid from taking focus.
        recyclerPic.setFocusable(false);
        // Images win over video, so a post with both shows only the grid.
        if (item.getImgs_path().size() > 0) {
            recyclerPic.setVisibility(View.VISIBLE);
            flPic.setVisibility(View.GONE);
        } else if (!item.getVideo_path().equals("")) {
            recyclerPic.setVisibility(View.GONE);
            // Half of the screen width minus 38dp. For example, on a 1080px-wide screen at density
            // 3 this is (1080 − 60 − 54) / 2 = 483px for both width and height.
            int cover_width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) - SizeUtils.dp2px(18)) / 2;
            flPic.setVisibility(View.VISIBLE);
            flPic.setLayoutParams(new FrameLayout.LayoutParams(cover_width, cover_width));
            DFImage.getInstance().display(((ImageView) helper.getView(R.id.iv_vedio)), item.getVideo_thumb());
        } else {
            recyclerPic.setVisibility(View.GONE);
            flPic.setVisibility(View.GONE);
        }
        // Any value other than the exact string "男" gets the second icon.
        if (item.getSex().equals("男")){
            helper.setImageResource(R.id.iv_sex,R.mipmap.nan_youse);
        }else{
            helper.setImageResource(R.id.iv_sex,R.mipmap.nv_youse);
        }
        mHeadView.setAvatar(item.getAvatar());
        mHeadView.setFrame(item.getAvatar_frame());

        ImageView ivKing = helper.getView(R.id.iv_king);
        TextView tvKingName = helper.getView(R.id.tv_king_name);
        // The non-short-circuit | evaluates both checks; the badge is hidden when the sponsor
        // nickname is empty or the literal text "null".
        if (item.getSponsor().getNicknameX().equals("")|
                item.getSponsor().getNicknameX().equals("null")){
            ivKing.setVisibility(View.GONE);
            tvKingName.setVisibility(View.GONE);
        }else{
            ivKing.setVisibility(View.VISIBLE);
            tvKingName.setVisibility(View.VISIBLE);
            tvKingName.setText(item.getSponsor().getNicknameX());
            DFImage.getInstance().display(ivKing,item.getSponsor().getIcon_path());
        }
        helper.setText(R.id.tv_nick,item.getNickname());
        helper.setText(R.id.tv_time,item.getCreate_time());
        // Counts are turned into strings so setText shows them as text.
        helper.setText(R.id.tv_zan,String.valueOf(item.getPraise_num()));
        helper.setText(R.id.tv_comment,String.valueOf(item.getReply_num()));
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_location,item.getAddress());
        // The like icon is set in both branches so recycled rows don't keep a previous post's
        // state.
        if (item.isIs_praise()){
            helper.setImageResource(R.id.iv_zan,R.mipmap.home_dynamic_red_zan_icon);
        }else{
            helper.setImageResource(R.id.iv_zan,R.mipmap.home_dynamic_zan_icon);
        }
    }

}
