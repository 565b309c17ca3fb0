/*
 * Builds the notice dialog entirely in code: a white rounded panel with a fixed title, a
 * scrollable body for the notice and a full-width close button, shown centred at 80% of the screen
 * width. The body stays empty until setContentText is called.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;

/** Centred dialog showing the room's notice text. */
public class NoticeDialog extends Dialog {

    /**
     * Kept as a field because it is the only view that setContentText changes after construction.
     */
    private final TextView tvContent;

    public NoticeDialog(Context context) {
        super(context, R.style.custom_dialog_type);
        // One 16dp value serves as the panel's inner padding and as the gap above the body and
        // above the button.
        int padding = SizeUtils.dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(SizeUtils.dp2px(10));
        root.setBackground(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("房间公告");
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        tvContent = new TextView(context);
        tvContent.setTextSize(14);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setLineSpacing(SizeUtils.dp2px(4), 1f);
        scrollView.addView(tvContent);
        // The body has a fixed 200dp height, so a long notice scrolls inside it instead of
        // stretching the dialog, and a short one leaves blank space below.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200));
        scrollParams.topMargin = padding;
        root.addView(scrollView, scrollParams);

        TextView tvClose = new TextView(context);
        tvClose.setText("我知道了");
        tvClose.setTextSize(15);
        tvClose.setTextColor(Color.WHITE);
        tvClose.setGravity(Gravity.CENTER);
        GradientDrawable btBg = new GradientDrawable();
        btBg.setColor(Color.parseColor("#7A70BD"));
        btBg.setCornerRadius(SizeUtils.dp2px(20));
        tvClose.setBackground(btBg);
        // The button only closes the dialog; no result is reported to the caller.
        tvClose.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
        closeParams.topMargin = padding;
        root.addView(tvClose, closeParams);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow can return null, in which case the default width and gravity stay.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The scaled width is cast down to whole pixels, e.g. a 1080px wide screen gives
            // 864px.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setContentText(String notice) {
        // Null and empty notices both show the fixed placeholder text instead of an empty body.
        tvContent.setText(TextUtils.isEmpty(notice) ? "暂无公告" : notice);
    }
}
