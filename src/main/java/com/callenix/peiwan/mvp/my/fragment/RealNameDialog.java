/*
 * Shows a real-name verification prompt in one of two modes, picked by an int argument. In guide
 * mode, the confirm button opens the verification screen. In review mode, the dialog hides the
 * cancel button. The mode goes in through newInstance's arguments, is read in onCreate, and sets
 * the image, text and cancel visibility in onActivityCreated.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.ui.AuthNameActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.FixNiceDialog;

/**
 * 实名认证弹窗
 */
public class RealNameDialog extends FixNiceDialog {

    /**
     * Bundle key for the mode; fragment arguments are kept when the dialog is recreated, so the
     * mode survives.
     */
    private static final String ARG_TYPE = "arg_type";

    /**
     * 引导
     */
    public static final int TYPE_GUIDE = 0;

    /**
     * 审核中
     */
    public static final int TYPE_REVIEW = 1;

    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.bt_cancel)
    Button btCancel;

    int type;

    /**
     * Create through this method, since onCreate reads the mode from these arguments.
     */
    public static RealNameDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        RealNameDialog dialog = new RealNameDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public RealNameDialog() {
        super();
        setMargin(20);
        setHeight(270);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        @DrawableRes int resIcon = R.mipmap.real_name_guide;
        String title = "实名认证后，才能申请服务哟！马上实名认证？";
        int visibility = View.VISIBLE;
        // Any value other than TYPE_GUIDE takes the review branch, because default shares it.
        switch (type) {
            case TYPE_GUIDE:
                break;
            case TYPE_REVIEW:
            default:
                resIcon = R.mipmap.real_name_review;
                title = "实名审核中（一般一个工作日），审核通过后即可申请服务～";
                visibility = View.GONE;
                break;
        }
        ivContent.setImageResource(resIcon);
        tvContent.setText(title);
        btCancel.setVisibility(visibility);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_real_name;
    }

    @OnClick(R.id.bt_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.bt_ok)
    void clickOk() {
        dismiss();
        // Only guide mode opens verification, passing the login mobile, and then finishes the host
        // activity; in review mode OK only dismisses.
        if (type == TYPE_GUIDE) {
            startActivity(new Intent(getActivity(), AuthNameActivity.class)
                    .putExtra("mobile", LoginUtils.getMobile()));
            getActivity().finish();
        }
    }

    @OnClick(R.id.ib_close)
    void clickClose() {
        dismiss();
    }

}
