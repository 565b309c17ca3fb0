/*
 * Builds the content root of an MVP activity with an optional TitleBar. It chooses a plain or a
 * skinned layout depending on whether SkinPreference stores a skin name. With a skin, the title
 * bar sits in a wrapper padded below a translucent status bar and takes its background, text
 * colors and back icon from the skin's resources. Without a skin, the status bar is solid white.
 */
package com.callenix.peiwan.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.baselibrary.witget.TitleBar;
import com.callenix.peiwan.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

public abstract class SkinBaseMvpActivity<P extends IBasePresenter> extends BaseMvpActivity<P> {
    /**
     * Set in initContentView. setStatusBar unboxes it, so initContentView must run first.
     */
    protected Boolean isSkin;
    /**
     * Wrapper around the title bar, created only when a header is built in the skinned layout.
     * initSkin paints its background.
     */
    LinearLayout linearLayout;
    @Override
    protected void setStatusBar() {
        if (isSkin) {
            StatusBarCompat.setTranslucent(this.getWindow(), true);
        } else {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        }

    }
    private void initSkin() {
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.common_header_bg);
        if (drawable != null) {
            // The title bar colors are cleared to 0 so the wrapper's skin drawable shows through.
            mTitleBar.getTitleBarLayout().setBackgroundColor(0);
            mTitleBar.setBackgroundColor(0);
            linearLayout.setBackground(drawable);
        }
        int title_color = SkinCompatResources.getInstance().getColor(R.color.common_header_textcolor);
        // A color of 0 is treated as not provided by the skin and leaves the default color in
        // place.
        if (title_color != 0){
            mTitleBar.setTitleColor(title_color);
        }
        int common_header_right_textcolor = SkinCompatResources.getInstance().getColor(R.color.common_header_right_textcolor);
        if (common_header_right_textcolor != 0){
            mTitleBar.getRightTextView().setTextColor(common_header_right_textcolor);
        }
        Drawable fanhui = SkinCompatResources.getInstance().getDrawable(R.mipmap.fanhui);
        if (fanhui != null) {
            mTitleBar.getLeftImage().setImageDrawable(fanhui);
        }
    }

    @Override
    protected void initContentView() {
        // Any non-empty stored skin name turns on the skinned layout.
        isSkin = !SkinPreference.getInstance().getSkinName().equals("");
        if (!isSkin) {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            viewGroup.removeAllViews();
            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            viewGroup.addView(parentLinearLayout);

            if (isHeader()) {
                mTitleBar = new TitleBar(mContext, null);
                parentLinearLayout.addView(mTitleBar);
            }
        } else {

            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            viewGroup.removeAllViews();
            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            viewGroup.addView(parentLinearLayout);
            if (isHeader()) {
                mTitleBar = new TitleBar(mContext, null);
                linearLayout = new LinearLayout(mContext);
                // The wrapper is 50dp plus the status bar height tall, with the status bar height
                // as top padding. For example, 150px plus 72px gives 222px, with the title bar in
                // the lower 150px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50) + BarUtils.getStatusBarHeight());
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
                linearLayout.addView(mTitleBar);
                parentLinearLayout.addView(linearLayout);
            }
        }
        // initSkin uses both linearLayout and mTitleBar, and both exist only when a header was
        // built in the skinned layout.
        if (isSkin && isHeader()){
            initSkin();
        }
    }
}
