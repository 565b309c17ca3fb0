package com.callenix.peiwan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callenix.peiwan.util.FountColorSettingUtil;

/**
 * A nickname followed by the user's naming badge (冠名): the sponsor's icon and name, shown only
 * when the user has one.
 */
public class NamingView extends LinearLayout {

    private static final int NICK_COLOR = Color.parseColor("#333333");

    private final TextView nickView;
    private final LinearLayout namingLayout;
    private final ImageView namingIcon;
    private final TextView namingText;

    public NamingView(Context context) {
        this(context, null);
    }

    public NamingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        nickView = new TextView(context);
        nickView.setSingleLine();
        nickView.setEllipsize(TextUtils.TruncateAt.END);
        nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nickView.setTextColor(NICK_COLOR);
        addView(nickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        namingLayout = new LinearLayout(context);
        namingLayout.setOrientation(HORIZONTAL);
        namingLayout.setGravity(Gravity.CENTER_VERTICAL);
        namingLayout.setPadding(dp(2), 0, dp(5), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dp(8));
        badge.setColor(Color.parseColor("#FFF3D6"));
        namingLayout.setBackground(badge);
        namingIcon = new ImageView(context);
        namingIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        namingLayout.addView(namingIcon, new LayoutParams(dp(14), dp(14)));
        namingText = new TextView(context);
        namingText.setSingleLine();
        namingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        namingText.setTextColor(Color.parseColor("#FF8A00"));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(2);
        namingLayout.addView(namingText, textParams);
        LayoutParams namingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        namingParams.leftMargin = dp(4);
        namingLayout.setVisibility(GONE);
        addView(namingLayout, namingParams);
    }

    /**
     * Shows the nickname, and the naming badge when spNickname is neither empty nor "null".
     */
    public void setNaming(String spNickname, String iconPath, String nickname) {
        nickView.setText(nickname);
        boolean hasNaming = !TextUtils.isEmpty(spNickname) && !"null".equals(spNickname);
        namingLayout.setVisibility(hasNaming ? VISIBLE : GONE);
        if (!hasNaming) {
            return;
        }
        namingText.setText(spNickname);
        if (TextUtils.isEmpty(iconPath)) {
            Glide.clear(namingIcon);
            namingIcon.setVisibility(GONE);
        } else {
            namingIcon.setVisibility(VISIBLE);
            Glide.with(getContext()).load(iconPath).dontAnimate().into(namingIcon);
        }
    }

    /**
     * Colours the nickname with the user's name colour; 0 means the plain colour.
     */
    public void setNickNameFountColor(Context context, int fontColor) {
        nickView.getPaint().setShader(null);
        nickView.setTextColor(NICK_COLOR);
        if (fontColor != 0) {
            FountColorSettingUtil.setFountColor(context, nickView, fontColor);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
