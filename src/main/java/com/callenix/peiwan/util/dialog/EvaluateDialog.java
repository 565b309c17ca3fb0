/*
 * Builds a centered evaluation dialog from one inflated layout and switches it between three
 * displays, depending on which setter the caller invokes: an editable review box (setEvaluate), a
 * read-only view of a stored score and text (setEvaluatePreview), or a redeem-code panel with copy
 * and open-page actions (setCdkey). The constructor wires the rating bar to a score label and
 * routes the change-evaluation row to this class's onClick. Callers then set content, call show,
 * and read the typed text and star count back through the getters.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.XLHRatingBar;

/**
 * 评价弹框
 */

public class EvaluateDialog implements View.OnClickListener {

    private Context context;
    private TextView tvContent;
    private XLHRatingBar ratingBar;
    private TextView tvRating;
    private EditText etEvaluate;
    private TextView tvEvaluate;
    private LinearLayout llEvaluate;//点击修改评价
    private TextView tvCdkey;
    private LinearLayout ll_cdkey;
    private TextView tv_go;
    private Dialog mDialog;
    private TextView tvCopy;
    private OnClickListener listener;
    private OnChangeEvaluateListener changeEvaluateListener;

    public void setChangeEvaluateListener(OnChangeEvaluateListener changeEvaluateListener) {
        this.changeEvaluateListener = changeEvaluateListener;
    }

    /**
     * A null context leaves the dialog and its views unbuilt; show, dismiss and setCancelable then
     * return without effect.
     */
    public EvaluateDialog(Context context) {
        if (context == null)
            return;
        this.context = context;

        //设置自定义dialog样式
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pw_evaluate, null);

        tvContent = view.findViewById(R.id.tv_content);
        tvRating = view.findViewById(R.id.tv_rating);
        etEvaluate = view.findViewById(R.id.et_evaluate);
        tvEvaluate = view.findViewById(R.id.tv_evaluate);
        tvCdkey = view.findViewById(R.id.tv_cdkey);
        tvCopy = view.findViewById(R.id.tv_copy);
        tv_go = view.findViewById(R.id.tv_go);
        llEvaluate = view.findViewById(R.id.ll_evaluate);
        ll_cdkey = view.findViewById(R.id.ll_cdkey);
        ratingBar = view.findViewById(R.id.ratingBar);

        mDialog.setContentView(view);
        // By default the dialog closes on the back key and on a touch outside it; setCancelable
        // can change both later.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the default display width, truncated to int; for example, a
        // 1080-pixel-wide display gives 864 pixels.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int count) {
                // Keeps the score label in step with the bar as the user rates; a count of 4 shows
                // 4分.
                tvRating.setText(count + "分");
            }
        });
        //设置点击事件
        llEvaluate.setOnClickListener(this);
    }

    /***
     * 设置点击dialog外取消
     *
     * @param cancelable
     * @param canceledOnTouchOutside
     */
    public void setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
        if (mDialog == null)
            return;
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Switches to input mode: the rating bar and its label are hidden, and the edit box replaces
     * the read-only text, so getEvaluateContent returns what the user types.
     */
    public void setEvaluate() {
        ratingBar.setVisibility(View.GONE);
        tvRating.setVisibility(View.GONE);
        etEvaluate.setVisibility(View.VISIBLE);
        tvEvaluate.setVisibility(View.GONE);
    }

    /**
     * Read-only mode: the bar is locked and filled from the stored score. scoring must be a
     * decimal integer string, because Integer.parseInt throws NumberFormatException otherwise; "5"
     * selects five stars and the label reads 5分. The change-evaluation row is shown only when
     * is_reply is true.
     */
    public void setEvaluatePreview(EvaluateBean bean) {
        ratingBar.setCanEdit(false);
        ratingBar.setCountSelected(Integer.parseInt(bean.scoring));
        tvEvaluate.setText(bean.appraise_content);
        tvRating.setText(bean.scoring + "分");
        if (bean.is_reply) {
            llEvaluate.setVisibility(View.VISIBLE);
        } else {
            llEvaluate.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the evaluation area with the redeem-code panel: all five evaluation views are
     * hidden before ll_cdkey is shown. The copy handler reads tvCdkey at click time, so it copies
     * whatever code was set last.
     */
    public void setCdkey(String cdkey) {
        llEvaluate.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        tvRating.setVisibility(View.GONE);
        tvEvaluate.setVisibility(View.GONE);
        etEvaluate.setVisibility(View.GONE);
        ll_cdkey.setVisibility(View.VISIBLE);
        tvCdkey.setText(cdkey);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(tvCdkey.getText());
                ToastUtils.show("复制成功");
            }
        });
        // Opens a fixed web page through an ACTION_VIEW intent started from the stored context;
        // the system picks the app that handles it.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse("http://www.game-rental.example/m/user/freeExperience.html");
                intent.setData(contentUrl);
                context.startActivity(intent);
            }
        });
    }

    /**
     * @param content 设置内容
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }


    /**
     * 销毁dialog
     */
    public void dismiss() {
        if (mDialog == null)
            return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (mDialog == null)
            return;
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * @return 获取对话框中编辑内容
     */
    public String getEvaluateContent() {
        // Returns the edit box text, which is empty unless setEvaluate has exposed the box and the
        // user has typed.
        return etEvaluate.getText().toString();
    }

    public int getEvaluateStar() {
        // Returns the bar's selected count, whether the user set it or setEvaluatePreview did.
        return ratingBar.getCountSelected();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onLeft();

        void onRight();
    }

    public interface OnChangeEvaluateListener {
        void onClick();
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener only when one is set, then dismisses the dialog directly;
        // ll_evaluate is the id the constructor registers.
        switch (v.getId()) {
            case R.id.tv_left:
                if (listener != null)
                    listener.onLeft();
                mDialog.dismiss();
                break;
            case R.id.tv_right:
                if (listener != null)
                    listener.onRight();
                mDialog.dismiss();
                break;
            case R.id.ll_evaluate:
                if (changeEvaluateListener != null)
                    changeEvaluateListener.onClick();
                mDialog.dismiss();
                break;

        }
    }

}
