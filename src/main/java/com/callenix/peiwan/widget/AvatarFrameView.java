package com.callenix.peiwan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callenix.baselibrary.DFImage;

/**
 * A round avatar with an optional decorative frame drawn over it. Child 0 is the avatar, child 1
 * the frame. While a frame is shown the avatar shrinks to the frame's inner circle; without one it
 * fills the view.
 */
public class AvatarFrameView extends FrameLayout {

    /** Part of the width, on each side, that a frame's border takes. */
    private static final float FRAME_BORDER = 0.13f;

    private final ImageView avatarView;
    private final ImageView frameView;
    private boolean hasFrame;

    public AvatarFrameView(Context context) {
        this(context, null);
    }

    public AvatarFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameView.setVisibility(GONE);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAvatar(String url) {
        DFImage.getInstance().displayCircleImg(avatarView, url);
    }

    public void setAvatar(int resId) {
        DFImage.getInstance().displayCircleImg(avatarView, resId);
    }

    /**
     * An empty or null url removes the frame.
     */
    public void setFrame(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(frameView);
            frameView.setImageDrawable(null);
            showFrame(false);
            return;
        }
        showFrame(true);
        Glide.with(getContext()).load(url).dontAnimate().into(frameView);
    }

    public void setFrame(int resId) {
        Glide.clear(frameView);
        frameView.setImageResource(resId);
        showFrame(resId != 0);
    }

    private void showFrame(boolean show) {
        hasFrame = show;
        frameView.setVisibility(show ? VISIBLE : GONE);
        updateAvatarInset(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateAvatarInset(w, h);
    }

    private void updateAvatarInset(int w, int h) {
        int insetX = hasFrame ? Math.round(w * FRAME_BORDER) : 0;
        int insetY = hasFrame ? Math.round(h * FRAME_BORDER) : 0;
        avatarView.setPadding(insetX, insetY, insetX, insetY);
    }
}
