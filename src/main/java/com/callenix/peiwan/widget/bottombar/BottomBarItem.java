/*
 * Reads the styled attributes once into final fields, then builds its children in code. A 40 by 26
 * dp box holds a centred 24 dp icon and the badge pinned to its top end corner, with the title
 * below the box. setStatus picks the icon, tint and title colour from those fields. setUnreadNum
 * only shows, hides or sets the badge's text.
 */
package com.callenix.peiwan.widget.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;

/**
 * One tab of the {@link BottomBarLayout}: an icon over a title, and a red unread count at the
 * icon's corner. Selected, it shows iconSelected (or, without one, the icon tinted in the selected
 * text colour) and the title in textColorSelected.
 */
public class BottomBarItem extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView unreadView;
    private final Drawable iconNormal;
    private final Drawable iconSelected;
    private final int textColorNormal;
    private final int textColorSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes left out give null icons and a null title, and text colours of #999999 for
        // normal and #333333 for selected. The TypedArray is recycled once read, so it must not be
        // used after that.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        iconNormal = a.getDrawable(R.styleable.BottomBarItem_iconNormal);
        iconSelected = a.getDrawable(R.styleable.BottomBarItem_iconSelected);
        String title = a.getString(R.styleable.BottomBarItem_itemText);
        textColorNormal = a.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = a.getColor(R.styleable.BottomBarItem_textColorSelected, Color.parseColor("#333333"));
        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, dp(4), 0, dp(3));

        FrameLayout iconBox = new FrameLayout(context);
        iconView = new AppCompatImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(iconView, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        unreadView.setGravity(Gravity.CENTER);
        // The badge is 15 dp high with an 8 dp corner radius. One digit fills the 15 dp minimum
        // width as a round dot, and longer counts stretch it into a pill.
        unreadView.setMinWidth(dp(15));
        unreadView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        badge.setCornerRadius(dp(8));
        unreadView.setBackground(badge);
        unreadView.setVisibility(GONE);
        iconBox.addView(unreadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                dp(15), Gravity.TOP | Gravity.END));
        addView(iconBox, new LayoutParams(dp(40), dp(26)));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        addView(titleView, titleParams);

        // Runs last, after every child exists, so the item starts unselected with the normal icon
        // and colour.
        setStatus(false);
    }

    /**
     * Shows the item as the current tab or not.
     */
    public void setStatus(boolean selected) {
        // setSelected also passes the state to the children, so state-list drawables or colours
        // inside them can follow it.
        setSelected(selected);
        titleView.setTextColor(selected ? textColorSelected : textColorNormal);
        // With a selected icon the two drawables swap, and the tint is cleared so each shows its
        // own colours. Without one, the same icon is recoloured by the tint, for example to
        // #333333 by default when selected.
        if (iconSelected != null) {
            iconView.setImageDrawable(selected ? iconSelected : iconNormal);
            ImageViewCompat.setImageTintList(iconView, null);
        } else {
            iconView.setImageDrawable(iconNormal);
            ImageViewCompat.setImageTintList(iconView,
                    ColorStateList.valueOf(selected ? textColorSelected : textColorNormal));
        }
    }

    /**
     * Shows the unread count at the icon's corner; 0 or less hides it, above 99 reads "99+".
     */
    public void setUnreadNum(int count) {
        // Hiding leaves the old text in place. A count of 0 or -3 hides the badge, 7 reads "7",
        // and 150 reads "99+".
        if (count <= 0) {
            unreadView.setVisibility(GONE);
            return;
        }
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadView.setVisibility(VISIBLE);
    }

    /**
     * Rounds the density-scaled size, so at density 3 dp(15) is 45 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
