/*
 * Builds one page view for the pngfi banner adapter for each BannerBean. Each call inflates the
 * banner item layout and uses substrings of the item URL to choose between a plain image loaded
 * through DFImage and an avatar drawn inside the weekly-star frame. Clicks go to a listener set
 * through setOnItemClickListener. The listener is read when the click happens, so one set after
 * the views were built still receives clicks.
 */
package com.callenix.peiwan.mvp.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.BannerBean;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.pngfi.banner.adapter.ViewHolder;

/**
 * ViewHolder--传递view和数据的媒介
 */
public class BannerViewHolder implements ViewHolder<BannerBean> {
    private ItemClickListener listener;
    private Context context;

    public BannerViewHolder(Context mContext) {
        context = mContext;
    }

    @Override
    public View getView(Context context, final int position, BannerBean data) {
        // Inflated with no parent, so the returned view is attached only when the banner adapter
        // adds it.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.item_chatroom_banner, null);
        ImageView bannerImage = inflate.findViewById(R.id.item_banner);
        AvatarFrameView avatarView = inflate.findViewById(R.id.avatar_view);
        // getUrl must not be null, since contains is called on it. The "goldegg" test runs first,
        // so a URL holding both substrings takes this branch.
        if (data.getUrl().contains("goldegg")) {
            //金蛋，只显示图片
            avatarView.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            DFImage.getInstance().display(bannerImage, data.getPath());
        } else if (data.getUrl().contains("zhouxing")) {
            //本周之星，显示头像和头像框
            avatarView.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            avatarView.setFrame(R.mipmap.this_week_star);
            avatarView.setAvatar(data.getPath());
        } else {
            // Any URL matching neither substring is treated like the gold egg case: image shown,
            // avatar hidden.
            avatarView.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            DFImage.getInstance().display(bannerImage, data.getPath());
        }
        // position is captured when the view is built, so a click reports the index this page had
        // at inflation time.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are dropped.
                if (listener != null) {
                    listener.onItemClick(position, inflate);
                }
            }
        });
        return inflate;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
