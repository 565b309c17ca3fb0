/*
 * Collects a name from the user and submits it with the target's ids through the sendCrown API, as
 * a DialogFragment built from a map of strings. newInstance copies selected map entries into the
 * fragment arguments, and onCreateView reads them back, picks one of two layouts and wires the
 * views. A successful response dismisses this dialog, records a gift chat message locally, sends
 * it over the socket, broadcasts it on EventBus and then opens CrownSuccessDialog with the same
 * icon. Error code -9 closes the dialog and offers a route to WalletActivity.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatGiftBean;
import com.callenix.peiwan.mvp.wallet.ui.WalletActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.MsgSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 送皇冠dialog
 */

public class CrownDialog extends DialogFragment {

    @BindView(R.id.tv_peiwan)
    TextView tvPeiwan;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_crown)
    EditText etCrown;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String nickName;
    private String iconUrl;
    /**
     * A non-empty value selects the yuyue layout in onCreateView and is also shown in tvTime.
     */
    private String yuyueTime;
    /**
     * tvTime and tvCancel are looked up only in the yuyue layout and stay null otherwise, which is
     * why init and inintListener test them for null.
     */
    private TextView tvTime;
    private TextView tvCancel;
    /**
     * sponsor_name becomes the gift name in the chat message, while pw_uid serves both as an API
     * parameter and as the first user id given to ChatBean.
     */
    private String sponsor_name;
    private String pw_uid;
    private String sponsor_id;

    /**
     * Source keys and argument keys differ: "sponsor_icon" is stored as "iconUrl" and "final_time"
     * as "yuyueTime". A key absent from the map is stored as null.
     */
    public static CrownDialog newInstance(Map<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putString("nick", map.get("nick"));
        bundle.putString("iconUrl", map.get("sponsor_icon"));
        bundle.putString("yuyueTime", map.get("final_time"));
        bundle.putString("sponsor_name", map.get("sponsor_name"));
        bundle.putString("pw_uid", map.get("pw_uid"));
        bundle.putString("sponsor_id", map.get("sponsor_id"));
        CrownDialog fragment = new CrownDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are filled from the arguments rather than from newInstance, so the values
        // come back when the system recreates the fragment.
        Bundle bundle = getArguments();
        nickName = bundle.getString("nick");
        iconUrl = bundle.getString("iconUrl");
        yuyueTime = bundle.getString("yuyueTime");
        sponsor_name = bundle.getString("sponsor_name");
        pw_uid = bundle.getString("pw_uid");
        sponsor_id = bundle.getString("sponsor_id");
        View view = null;
        // The layout is chosen by the time value. For example, a final_time of "" or null inflates
        // dialog_crown, while a final_time of "10:00" inflates dialog_crown_yuyue.
        if (yuyueTime != null && !yuyueTime.equals("")) {
            view = inflater.inflate(R.layout.dialog_crown_yuyue, container, false);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        } else {
            view = inflater.inflate(R.layout.dialog_crown, container, false);
        }
        // Binding has to follow inflation and come before init, which dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        init();
        inintListener();
        return view;
    }

    private void init() {
        tvPeiwan.setText(nickName);
        DFImage.getInstance().display(ivIcon, iconUrl);
        if (yuyueTime != null&&tvTime!=null) {
            tvTime.setText(yuyueTime);
        }
    }

    private void inintListener() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check trims the input, but the value sent at the next put is the raw
                // text. Input such as "  a " passes the check and is sent with its spaces.
                if (etCrown.getText().toString().trim().length() == 0) {
                    ToastUtils.show("请输入冠名");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("nickname", etCrown.getText().toString());
                map.put("token", LoginUtils.getToken());
                map.put("pw_uid", pw_uid);
                map.put("sponsor_id", sponsor_id);
                sendCrown(map);
            }
        });
        // Only the yuyue layout has a cancel button.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so getDialog is usable here. The transparent
        // window background lets the layout's own background show, and back or an outside tap
        // closes the dialog.
        Dialog dialog = getDialog();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * 送出皇冠
     */
    private void sendCrown(Map<String, String> map) {
        // The Activity is captured when the request starts, so the callbacks can still use it
        // after dismiss has detached this fragment.
        final Activity mActivity = getActivity();
        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // toasts, dialogs and dismiss are allowed.
        RetrofitEngine.getInstence().API().sendCrown(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                dismiss();
                ToastUtils.show(msg);
                // The gift payload always has a count of "1". It uses sponsor_name and the icon
                // and is serialized to JSON to form the message content.
                ChatGiftBean chatGiftBean=new ChatGiftBean();
                chatGiftBean.setName(sponsor_name);
                chatGiftBean.setNum("1");
                chatGiftBean.setIconPath(iconUrl);
                String giftJson=new Gson().toJson(chatGiftBean);
                // Arguments in order: the gift JSON, pw_uid, the logged-in uid, the constant 14
                // and the current time in milliseconds.
                ChatBean chatBean=new ChatBean(giftJson, pw_uid, LoginUtils.getUid(), 14,
                        new Date().getTime());
                // The same bean is saved locally, sent through the socket manager and posted to
                // EventBus, so in-process subscribers get the object that was sent.
                chatBean.save();
                WebSocketManage.getInstance(mActivity).send(chatBean);
                EventBus.getDefault().post(chatBean);
                // The icon reaches the success dialog through setArguments, which replaces the
                // empty bundle that newInstance created.
                CrownSuccessDialog dialog =CrownSuccessDialog.newInstance() ;
                Bundle bundle=new Bundle();
                bundle.putString("iconUrl",iconUrl);
                dialog.setArguments(bundle);
                // Showing is skipped when this fragment no longer has a FragmentManager.
                if (getFragmentManager() != null) {
                    dialog.show(getFragmentManager(),"");
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                // The server message is shown for every error code.
                ToastUtils.show(msg);
                // For -9 this dialog is also dismissed and a PWDialog is shown. Its right button
                // opens WalletActivity and its left button does nothing.
                if (code==-9){
                    dismiss();
                    PWDialog dialog=new PWDialog(mActivity);
                    dialog.setContent("钻石不足，请先充值");
                    dialog.setListener(new PWDialog.OnClickListener() {
                        @Override
                        public void onLeft() {

                        }

                        @Override
                        public void onRight() {
                            Intent intent =new Intent(mActivity, WalletActivity.class);
                            mActivity.startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onHttpError(ApiException e) {
                // Every HTTP-level failure shows the same fixed message, and the exception's
                // details are not used.
                ToastUtils.show("网络连接超时，请稍后再试");
            }
        });
    }

}
