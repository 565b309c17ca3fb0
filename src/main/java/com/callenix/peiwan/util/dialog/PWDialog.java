/*
 * Builds and controls one reusable centred popup that can act as a plain confirm box with content
 * text, an optional tip and one or two buttons, as a star-rating input with a text box, or as a
 * read-only preview of an existing evaluation. The constructor inflates the layout once and keeps
 * every view in a field; the setX methods then only toggle visibility and text on those views
 * before show() is called. Clicks on the two buttons and on the change-evaluation row all come
 * back through onClick, which forwards to the registered listener and then closes the dialog.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.order.bean.EvaluateBean;
import com.callenix.peiwan.widget.XLHRatingBar;

/**
 * @Description: 统一弹框
 */
public class PWDialog implements View.OnClickListener {
    private TextView tvContent;
    private TextView tvTip;
    private TextView tvRating;
    private TextView tvLeft;
    private TextView tvRight;
    private View lineButton;
    /**
     * Divider for the whole button row; it is hidden only when setBtnText gets null for both
     * buttons, while lineButton is the divider between the two buttons and is hidden whenever
     * either one is missing.
     */
    private View linewButtonLayout;
    /**
     * Stays null when the constructor receives a null context; dismiss, show and setCancelable
     * check for that and do nothing.
     */
    private Dialog mDialog;
    private EditText etEvaluate;
    private TextView tvEvaluate;
    private LinearLayout llChangeEvaluate;
    private LinearLayout llBottom;
    private XLHRatingBar ratingBar;
    /**
     * Gets the left or right button clicks; optional, since onClick checks for null before calling
     * it.
     */
    private OnClickListener listener;
    private OnChangeEvaluateListener changeEvaluateListener;

    public interface OnClickListener {
        void onLeft();

        void onRight();
    }

    public interface OnChangeEvaluateListener {
        void onClick();
    }

    /**
     * With a null context, construction returns at once and every view field stays null. Otherwise
     * the dialog starts cancelable both by back key and by outside touch, which setCancelable can
     * change afterwards.
     */
    public PWDialog(Context context) {
        if (context == null) return;
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pw_base, null);
        tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);
        tvRating = (TextView) inflate.findViewById(R.id.tv_rating);
        tvLeft = (TextView) inflate.findViewById(R.id.tv_left);
        tvRight = (TextView) inflate.findViewById(R.id.tv_right);
        lineButton = inflate.findViewById(R.id.view_button_line);
        linewButtonLayout = inflate.findViewById(R.id.view_button_layout_line);
        etEvaluate = (EditText) inflate.findViewById(R.id.et_evaluate);
        tvEvaluate = (TextView) inflate.findViewById(R.id.tv_evaluate);
        llChangeEvaluate = (LinearLayout) inflate.findViewById(R.id.ll_change_evaluate);
        llBottom = (LinearLayout) inflate.findViewById(R.id.ll_bottom);
        ratingBar = (XLHRatingBar) inflate.findViewById(R.id.ratingBar);
        mDialog.setContentView(inflate);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // For example, a display 1080 px wide gives a dialog width of (int)(1080 * 0.8) = 864 px.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);//内容居中显示
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                // Keeps the score label in step with the stars as the user taps them, e.g. 4
                // selected stars show "4分".
                tvRating.setText(countSelected + "分");
            }
        });
    }

    /**
     * 设置是否点击外部区域取消dialog和设置返回键是否取消
     *
     * @param cancelable            按返回键，是否取消,true 取消
     * @param canceledOnTouchOutside 点击外部是否取消
     */
    public void setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
        if (mDialog != null) {
            // Replaces the true/true defaults set in the constructor.
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置评价
     */
    public void setEvaluate() {
        // Switches the dialog into input mode; after the user acts, getEvaluateContent and
        // getEvaluateStar read back what was entered.
        ratingBar.setVisibility(View.VISIBLE);
        tvRating.setVisibility(View.VISIBLE);
        etEvaluate.setVisibility(View.VISIBLE);
    }

    /**
     * 设置预览评价
     */
    public void setEvaluatePreview(EvaluateBean data) {

        ratingBar.setVisibility(View.VISIBLE);
        tvRating.setVisibility(View.VISIBLE);
        tvEvaluate.setVisibility(View.VISIBLE);
        // Preview mode locks the stars so the shown score cannot be changed.
        ratingBar.setCanEdit(false);
        // scoring must be a decimal integer string, or parseInt throws NumberFormatException; "3"
        // selects 3 stars and the label reads "3分".
        ratingBar.setCountSelected(Integer.parseInt(data.scoring));
        tvEvaluate.setText(data.appraise_content);
        tvRating.setText(data.scoring + "分");
        // The change-evaluation row is made visible only when up_time is exactly "0"; otherwise it
        // keeps whatever visibility the layout gives it.
        if (data.up_time.equals("0")) {
            llChangeEvaluate.setVisibility(View.VISIBLE);
        }
        // The click listener is attached in every case, but it can only fire while the row is
        // visible.
        llChangeEvaluate.setOnClickListener(this);
        // Hides the bottom area so the preview is closed only by cancelling or by the
        // change-evaluation row, which also dismisses.
        llBottom.setVisibility(View.GONE);
    }

    /**
     * 描述文本
     *
     * @param content 描述
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * 提示语
     *
     * @param tip 提示
     */
    public void setTip(String tip) {
        tvTip.setText(tip);
        // The tip view becomes visible only once a tip is set.
        tvTip.setVisibility(View.VISIBLE);
    }

    /**
     * 按钮文案
     *
     * @param left  左按钮，为null默认只有右按钮
     * @param right 右按钮
     */
    public void setBtnText(String left, String right) {
        // Right null: only the left button is shown, with no divider.
        if (right == null) {
            tvRight.setVisibility(View.GONE);
            lineButton.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }
        // Left null: only the right button is shown, with no divider.
        if (left == null) {
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            lineButton.setVisibility(View.GONE);
        }
        // Both null: the first two blocks both run, and the button-row divider is hidden as well.
        if (left == null && right == null){
            linewButtonLayout.setVisibility(View.GONE);
        }

        // Texts are set last, so with both arguments non-null the visibilities keep their layout
        // defaults and only the labels change.
        if (left != null) {
            tvLeft.setText(left);
        }
        if (right != null) {
            tvRight.setText(right);
        }
    }

    public void dismiss() {
        // Guards against a null dialog and against dismissing twice.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public String getEvaluateContent() {
        // Returns the text typed after setEvaluate; it is an empty string if nothing was typed.
        return etEvaluate.getText().toString();
    }

    public int getEvaluateStar() {
        return ratingBar.getCountSelected();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // All three handled ids close the dialog after the callback, so callers do not need to
        // dismiss it themselves.
        switch (v.getId()) {
            case R.id.tv_left:
                if (listener != null) {
                    listener.onLeft();
                }
                // Calls mDialog.dismiss directly without the isShowing check that dismiss() uses.
                mDialog.dismiss();
                break;
            case R.id.tv_right:
                if (listener != null) {
                    listener.onRight();
                }
                mDialog.dismiss();
                break;
            case R.id.ll_change_evaluate:
                if (changeEvaluateListener != null) {
                    changeEvaluateListener.onClick();
                }
                mDialog.dismiss();
                break;
        }
    }

    public void setChangeEvaluateListener(OnChangeEvaluateListener changeEvaluateListener) {
        this.changeEvaluateListener = changeEvaluateListener;
    }
}
