/*
 * Shows the result of an exchange: a success or failure background, a title, a message and a copy
 * link. newInstance packs the flag, message and type into arguments, and onCreate unpacks them.
 * convertView binds the views and underlines the link. onActivityCreated then fills them in and,
 * after layout, places the title and sizes the message. The chained setters touch a view only once
 * it is bound.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

public class ExchangeSuccessDialog extends BaseNiceDialog {

    /**
     * 是否成功
     */
    private static String ARG_IS_SUCCESS = "arg_is_success";

    private static String ARG_MSG = "arg_msg";

    /**
     * 兑换类型
     */
    private static String ARG_EXCHANGE_TYPE = "arg_exchange_type";

    LinearLayout layoutBackground;
    TextView tvTitle;
    TextView tvContent;
    TextView tvCopy;

    private boolean isSuccess;
    private String title;
    private String msg;
    private int exchangeType;

    public static ExchangeSuccessDialog newInstance(boolean isSuccess, int exchangeType) {
        // Uses an empty message; types 1 and 3 show fixed text and never read it.
        return newInstance(isSuccess, "", exchangeType);
    }

    public static ExchangeSuccessDialog newInstance(boolean isSuccess, String msg, int exchangeType) {
        Bundle arg = new Bundle();
        arg.putBoolean(ARG_IS_SUCCESS, isSuccess);
        arg.putString(ARG_MSG, msg);
        arg.putInt(ARG_EXCHANGE_TYPE, exchangeType);
        ExchangeSuccessDialog dialog = new ExchangeSuccessDialog();
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep any setter values; with them, the flag and message
        // replace values set before onCreate ran.
        if (arguments == null) {
            return;
        }

        isSuccess = arguments.getBoolean(ARG_IS_SUCCESS);
        msg = arguments.getString(ARG_MSG);
        exchangeType = arguments.getInt(ARG_EXCHANGE_TYPE);

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_no_prize;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());

        SpannableString content = new SpannableString("复制兑换码");
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCopy.setText(content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isSuccess) {
            layoutBackground.setBackgroundResource(R.mipmap.img_sweet_exchange_success);
            // A positive type gets a fixed title; zero or negative uses the setTitle value, shown
            // empty if never set.
            tvTitle.setText(exchangeType > 0 ? "兑换成功" : title);
            tvContent.setText(getSuccessMsg());
        } else {
            layoutBackground.setBackgroundResource(R.mipmap.sweet_no_prize);
            tvTitle.setText(exchangeType > 0 ? "兑换失败" : title);
            tvContent.setText(msg);
        }

        // Posting waits until tvContent is laid out, so its width and the background's height are
        // real values rather than zero.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                int width = tvContent.getWidth();
                int height = layoutBackground.getHeight();
                // The title drops by a share of the background height, e.g. 1000 px gives 400 px
                // on success and 350 px on failure.
                int topMargin = (int) (height * (isSuccess ? 0.4 : 0.35));
                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                titleLayoutParams.topMargin = topMargin;
                tvTitle.setLayoutParams(titleLayoutParams);
                // Measuring at the exact width, with the background height as a cap, gives the
                // height the wrapped message needs, which then becomes its layout height.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

                tvContent.measure(widthMeasureSpec, heightMeasureSpec);
                int measuredHeight = tvContent.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(10);
                layoutParams.height = measuredHeight;
                tvContent.setLayoutParams(layoutParams);
            }
        });
    }

    void clickBackground() {
        dismiss();
    }

    void clickCopy() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw msg, not the shown text, so for type 2 only the code reaches the
        // clipboard, without its prefix.
        ClipData clip = ClipData.newPlainText("text", msg);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("兑换码已复制到剪贴板");
    }

    private String getSuccessMsg() {
        String msg;
        // Types 1 and 3 give fixed text, type 2 prefixes the stored code and reveals the copy
        // link, and any other type returns msg unchanged. Because tvCopy is touched, this must run
        // after binding.
        switch (exchangeType) {
            case 1:
                msg = "甜心喵已将装扮送至您的个人中心 一一 个性装扮中查看使用";
                break;
            case 2:
                msg = this.msg;
                tvCopy.setVisibility(View.VISIBLE);
                msg = "您的兑换码为：" + msg;
                break;
            case 3:
                msg = "甜心喵将您的礼物送至您的聊天室 一一 礼物背包中";
                break;
            default:
                msg = this.msg;
                break;
        }
        return msg;
    }

    /**
     * After binding this replaces the shown text at once; before that, arguments read in onCreate
     * may still overwrite it.
     */
    public ExchangeSuccessDialog setMsg(String msg) {
        this.msg = msg;
        if (tvContent != null) {
            tvContent.setText(msg);
        }
        return this;
    }

    public ExchangeSuccessDialog setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public ExchangeSuccessDialog setSuccess(boolean success) {
        isSuccess = success;
        if (layoutBackground != null) {
            layoutBackground.setBackgroundResource(isSuccess ? R.mipmap.img_sweet_exchange_success : R.mipmap.sweet_no_prize);
        }
        return this;
    }
}
