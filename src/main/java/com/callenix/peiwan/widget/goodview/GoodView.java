/*
 * Builds a transparent popup that ignores touches, whose content is a frame holding one image at
 * its bottom centre. show measures the image and sizes the popup to the image plus the rise
 * height. It places the popup so the image's centre sits on the anchor's centre. The image then
 * slides up by that height while fading, and the popup dismisses itself when the animation ends.
 */
package com.callenix.peiwan.widget.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The "+1" effect of a like: an image that rises above the tapped view and fades out.
 */
public class GoodView extends PopupWindow {

    /**
     * Milliseconds for the rise and the fade together.
     */
    private static final long DURATION = 800;
    /**
     * How far the image rises, in dp; show converts it to pixels.
     */
    private static final int RISE_DP = 60;

    private final Context context;
    private final ImageView imageView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        imageView = new ImageView(context);
        FrameLayout content = new FrameLayout(context);
        content.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither touchable nor focusable, so taps pass to the views beneath the effect.
        setTouchable(false);
        setFocusable(false);
        // With clipping off, the popup can be placed partly outside the screen, as above a view
        // near the top.
        setClippingEnabled(false);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Plays the effect: the image starts on the anchor's centre and rises as it fades.
     */
    public void show(View anchor) {
        // Ignores a new tap while an effect is still playing. Also ignores anchors not yet in a
        // window, since a popup cannot be shown from those.
        if (isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        int rise = dp(RISE_DP);
        // Measured unconstrained to get the image's own size, because the popup is sized from it
        // before any layout.
        imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        setWidth(width);
        setHeight(height + rise);
        int x = (anchor.getWidth() - width) / 2;
        // Example: an anchor 100 high, an image 40 high and a rise of 60 px give y = -50 - 20 - 60
        // = -130. The popup's top is then 130 px above the anchor's bottom, and the image's centre
        // lands on the anchor's centre.
        int y = -anchor.getHeight() / 2 - height / 2 - rise;
        showAsDropDown(anchor, x, y);

        AnimationSet set = new AnimationSet(true);
        // Rises by exactly the extra height given to the popup, so the image ends at the popup's
        // top edge.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the image faded after the end, so it does not flash back before the dismiss runs.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted instead of called from the animation callback; isShowing
                // skips it if the popup is already gone.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(set);
    }

    private int dp(float value) {
        // Converts dp to pixels with the context's display density, rounded: 60 dp at density 3 is
        // 180 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
