// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A segmented control: text tabs in a rounded outline, the selected one filled. Tapping a tab
 * selects it and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {
    private static final int BAR_COLOR = 0xFF333333;

    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Styling attributes in attrs are not read: bar color, corner radius and text size are fixed
     * here, while the library takes them from its tl_ attributes.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(dp(4));
        outline.setStroke(dp(1), BAR_COLOR);
        outline.setColor(Color.TRANSPARENT);
        setBackground(outline);
        int inset = dp(1);
        setPadding(inset, inset, inset, inset);
    }

    /**
     * An empty array is accepted here and leaves no tabs, and a null one throws
     * NullPointerException; the library throws IllegalStateException for either.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        int padding = dp(8);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    select(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        select(Math.min(currentTab, Math.max(titles.length - 1, 0)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : BAR_COLOR);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setCornerRadius(dp(3));
                fill.setColor(BAR_COLOR);
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
