/*
 * Builds the whole bar in code, with no layout file. The outer vertical bar holds a white row of
 * fixed height, which holds a RelativeLayout that places three things: the back arrow pinned left,
 * the title centered, and a right-hand group pinned right. The back arrow finds the hosting
 * Activity through findActivity and finishes it. The right text and image start GONE, and the
 * setRight methods fill them in and show them. The getters hand out the inner views for any
 * styling the setters do not cover.
 */
package com.callenix.baselibrary.witget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.R;

/**
 * The title bar of a screen, 50dp high: a back arrow on the left that closes the screen, the title
 * in the middle, and on the right a text button and an image button, both hidden until set.
 * The bar itself wraps {@link #getTitleBarLayout()}, which carries the white background.
 */
public class TitleBar extends LinearLayout {

    private final LinearLayout titleBarLayout;
    private final ImageView leftImage;
    private final TextView titleTextView;
    private final TextView rightTextView;
    private final ImageView rightImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleBarLayout = new LinearLayout(context);
        titleBarLayout.setBackgroundColor(Color.WHITE);
        // The row's height is fixed at 50dp whatever height the bar is given; since the bar is
        // vertical, anything else added to it stacks below this row.
        addView(titleBarLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        RelativeLayout content = new RelativeLayout(context);
        // The RelativeLayout fills the whole row, so the alignment rules below place children
        // against the full 50dp height and width.
        titleBarLayout.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setImageResource(R.mipmap.fanhui);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no Activity is found in the context chain, the tap does nothing.
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // The arrow sits centered, unscaled, in a 50dp-wide tap area that spans the row's height.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(dp(50),
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        content.addView(leftImage, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        // A long title is capped at 220dp and cut with an ellipsis. CENTER_IN_PARENT keeps it
        // centered in the row however wide the side buttons are.
        titleTextView.setMaxWidth(dp(220));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(titleTextView, titleParams);

        // The group wraps its content, so while both of its children are GONE it takes no width.
        // The text comes before the image, so the text sits to the image's left.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content.addView(right, rightParams);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setVisibility(GONE);
        LayoutParams rightTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 15dp margin separates the text from the image, or from the row's edge when the image
        // is hidden.
        rightTextParams.rightMargin = dp(15);
        right.addView(rightTextView, rightTextParams);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER);
        rightImage.setVisibility(GONE);
        right.addView(rightImage, new LayoutParams(dp(50), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * Shows the right text button.
     */
    public void setRightText(String text, OnClickListener listener) {
        rightTextView.setText(text);
        // Each call replaces the text and the handler; the view stays visible from then on.
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * Shows the right image button; its picture is set through {@link #getRightImage()}.
     */
    public void setRightImage(OnClickListener listener) {
        // No picture is set here, so until one is given through getRightImage the button is
        // visible but shows nothing.
        rightImage.setOnClickListener(listener);
        rightImage.setVisibility(VISIBLE);
    }

    public LinearLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Unwraps base contexts until it meets an Activity. It returns null once the chain reaches a
     * context that is not a ContextWrapper.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // The result is truncated toward zero, for example dp(15) at density 1.5 is 22.5, giving
        // 22 px, and dp(50) at density 3 gives 150 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
