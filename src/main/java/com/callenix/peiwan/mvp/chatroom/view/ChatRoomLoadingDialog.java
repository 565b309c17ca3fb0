/*
 * Shows a small undimmed 120 by 120 loading dialog, with an animated image and optional text,
 * while a chat room is being entered. progressShow and progressHide work on one shared static
 * instance. They show it on the top activity of the activity stack and dismiss it with state loss
 * allowed, so callers need no reference to the dialog. newInstance instead builds a separate
 * dialog whose text comes from its arguments.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.FixNiceDialog;
import com.hss01248.dialog.ActivityStackManager;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

/**
 * 聊天室等待弹框
 * 进入聊天室的时候用户等待界面
 * */
public class ChatRoomLoadingDialog extends FixNiceDialog {

    public ChatRoomLoadingDialog() {
        setWidth(120);
        setHeight(120);
        setDimAmount(0f);
    }

    private static final String ARG_LOADING_TEXT = "arg_loading_text";
    /**
     * Shared by progressShow and progressHide; it has no arguments, so its loadingText stays null
     * and the layout's own text shows.
     */
    private static ChatRoomLoadingDialog instance = new ChatRoomLoadingDialog();

    public static ChatRoomLoadingDialog newInstance(String text) {
        ChatRoomLoadingDialog dialog = new ChatRoomLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LOADING_TEXT, text);
        dialog.setArguments(bundle);
        return dialog;
    }
    private String loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadingText = bundle.getString(ARG_LOADING_TEXT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Touches outside the dialog do not close it, but the back button still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    @BindView(R.id.gif_loading)
    ImageView gifLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_chat_room_loading;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Binding happens here because the views exist only once the holder's view is created; the
        // drawable in gif_loading must be an AnimationDrawable or the cast below throws.
        ButterKnife.bind(this, holder.getConvertView());
        ((AnimationDrawable) gifLoading.getDrawable()).start();
        if (loadingText != null) {
            tvLoading.setText(loadingText);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Returns quietly when the fragment has no manager, so hiding a dialog that was never
        // shown or was already removed does not throw.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * 聊天室初始化等待加载框
     * */
    public static void progressShow() {

        // An instance that is already added is not shown again, so repeated calls give one dialog.
        if(instance.isAdded()){
            return;
        }

        // The top activity must be a FragmentActivity for this cast to succeed.
        FragmentActivity activity = (FragmentActivity) ActivityStackManager.getInstance().getTopActivity();
        if (DialogUtils.isActivityFinished(activity)) {
            return;
        }
        instance.show(activity.getSupportFragmentManager());
    }

    /**
     * 聊天室等待加载框消失
     * */
    public static void progressHide() {
        if (DialogUtils.isActivityFinished(instance.getContext())) {
            return;
        }
        // Dismisses only while the instance is added and its dialog is actually showing.
        if (instance.isAdded()) {
            Dialog dialog = instance.getDialog();
            if (dialog != null && dialog.isShowing()) {
                instance.dismissAllowingStateLoss();
            }
        }
    }
}
