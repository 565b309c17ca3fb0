/*
 * Collects text in a small dialog and hands it to a caller-supplied Consumer when OK is tapped;
 * the close button only dismisses. Each text change stores the current text in num, which clickOk
 * passes on. The constructor derives the width from the screen, and onStart keeps the keyboard
 * open.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.support.constraint.ConstraintLayout;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.DrawableUtils;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.functions.Consumer;

public class GoldBeanInputDialog extends BaseNiceDialog {

    ConstraintLayout constraintLayout;

    EditText etGb;

    ImageView btOk;

    private Consumer<String> onCommit;

    private String num;

    public GoldBeanInputDialog() {
        int width = ScreenUtils.getScreenWidth();
        // Converts the screen width to dp and takes 80%, e.g. 1080 px at density 3 is 360 dp,
        // giving 288.
        width = (int) (SizeUtils.px2dp(width) * 0.8);
        setWidth(width);
        setHeight(175);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_sweetheart_gold_bean_input;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the keyboard to show and leaves the window unresized when it appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());

        constraintLayout.setBackground(DrawableUtils.buildPaintDrawable("#ffffff", 12));

        etGb.setBackground(new DrawableUtils.GradientDrawableBuilder().corner(4).stroke(1, "#e5d4ff").build());

        btOk.setBackground(new DrawableUtils.GradientDrawableBuilder()
                .corner(152)
                .setColors("#7241fb", "#8b33f0", "#d929d2")
                .build());
    }

    void clickOk() {
        try {
            // num is null until the first edit, so committing untouched passes null. Exceptions
            // from the Consumer, or from a missing one, are printed and the dialog still closes.
            onCommit.accept(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    void clickClose() {
        dismiss();
    }

    void onInput(CharSequence s) {
        num = s.toString();
    }

    public void setOnCommit(Consumer<String> onCommit) {
        this.onCommit = onCommit;
    }
}
