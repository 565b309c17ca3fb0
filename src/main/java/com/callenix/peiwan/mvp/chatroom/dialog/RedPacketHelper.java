/*
 * Shows one red packet popup at a time from a single shared instance that holds the current
 * dialog, context, message, listener and a picking flag. Callers pick one initWindow overload and
 * then call show, since building displays nothing. Opening the packet sends a pick request, and
 * the parsed reply goes to the listener captured when the request started. Each new window and
 * each close passes through dismiss, which clears the shared state.
 */
package com.callenix.peiwan.mvp.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketMessageBean;
import com.callenix.peiwan.mvp.chatroom.bean.RedPacketPickBean;
import com.callenix.peiwan.mvp.chatroom.ui.LedRedPacketActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.util.LoginUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** The room's red packet popup: shows the sender and opens (picks) the packet, or says it is used up. */
public class RedPacketHelper {

    public interface OnPickRedPacketListener {
        void pickRedPacket(RedPacketPickBean pickBean, RedPacketMessageBean messageBean);
    }

    /**
     * Every caller gets this instance, so opening a popup replaces any popup still open.
     */
    private static final RedPacketHelper HELPER = new RedPacketHelper();

    private Dialog dialog;
    private Context context;
    private RedPacketMessageBean messageBean;
    private OnPickRedPacketListener listener;
    /**
     * Set while a pick request is in flight, so repeated taps on the open button send only one
     * request.
     */
    private boolean picking;

    private RedPacketHelper() {
    }

    public static RedPacketHelper getHelper() {
        return HELPER;
    }

    /**
     * The packet counts as pickable when redNum is above zero, e.g. 3 gives an open button and 0
     * gives the used-up message.
     */
    public void initWindow(Context context, int redNum, String avatar, RedPacketMessageBean messageBean,
                           OnPickRedPacketListener listener) {
        init(context, messageBean, listener);
        build(avatar, messageBean.nickname, messageBean.message, redNum > 0, null);
    }

    public void initWindow(Context context, RedPacketPickBean pickBean, RedPacketMessageBean messageBean,
                           OnPickRedPacketListener listener) {
        init(context, messageBean, listener);
        // Without data or redInfo, the avatar becomes empty and the note falls back to the message
        // text; an empty note falls back too.
        RedPacketPickBean.DataBean.RedInfoBean info = pickBean.data != null ? pickBean.data.redInfo : null;
        String avatar = info != null ? info.avatar : "";
        String note = info != null && !TextUtils.isEmpty(info.note) ? info.note : messageBean.message;
        // Here the packet is pickable unless redNum is exactly the text "0"; passing pickBean lets
        // an unpickable popup link to the pick details.
        build(avatar, messageBean.nickname, note, !"0".equals(pickBean.redNum), pickBean);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Fields are cleared whether or not a dialog was showing; picking is left as is and reset
        // by init instead.
        dialog = null;
        context = null;
        messageBean = null;
        listener = null;
    }

    private void init(Context context, RedPacketMessageBean messageBean, OnPickRedPacketListener listener) {
        // Closing the previous popup first keeps only one dialog owned by the helper.
        dismiss();
        this.context = context;
        this.messageBean = messageBean;
        this.listener = listener;
        this.picking = false;
    }

    private void build(String avatar, String nickname, String note, boolean canPick, final RedPacketPickBean pickBean) {
        int padding = SizeUtils.dp2px(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E8463A"));
        bg.setCornerRadius(SizeUtils.dp2px(12));
        root.setBackground(bg);

        ImageView ivAvatar = new ImageView(context);
        int avatarSize = SizeUtils.dp2px(56);
        root.addView(ivAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        DFImage.getInstance().displayCircleImg(ivAvatar, avatar);

        root.addView(text(nickname + "的红包", 16, Color.parseColor("#FFE3A3"), true), wrap(SizeUtils.dp2px(10)));
        // A pickable packet shows its note, or a fixed greeting when the note is empty; an
        // unpickable one always shows the fixed used-up text.
        String tip = canPick ? (TextUtils.isEmpty(note) ? "恭喜发财，大吉大利" : note) : "手慢了，红包派完了";
        root.addView(text(tip, 18, Color.WHITE, false), wrap(SizeUtils.dp2px(16)));

        if (canPick) {
            TextView btOpen = text("開", 30, Color.parseColor("#333333"), true);
            btOpen.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#FFD45A"));
            btOpen.setBackground(circle);
            int size = SizeUtils.dp2px(80);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.topMargin = SizeUtils.dp2px(30);
            root.addView(btOpen, params);
            btOpen.setOnClickListener(v -> pick());
        } else if (pickBean != null) {
            TextView tvLuck = text("看看大家的手气 >", 14, Color.parseColor("#FFE3A3"), false);
            root.addView(tvLuck, wrap(SizeUtils.dp2px(30)));
            tvLuck.setOnClickListener(v -> {
                // The pick response goes to the details screen as an intent extra, then the popup
                // closes.
                context.startActivity(new Intent(context, LedRedPacketActivity.class).putExtra("pickBean", pickBean));
                dismiss();
            });
        }

        TextView tvClose = text("关闭", 14, Color.parseColor("#FFE3A3"), false);
        tvClose.setOnClickListener(v -> dismiss());
        root.addView(tvClose, wrap(SizeUtils.dp2px(24)));

        dialog = new Dialog(context, R.style.custom_dialog_type);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // The dismiss listener can run after init already built a newer dialog, so it compares
        // against the dialog it was attached to and leaves the newer state alone; when dismiss
        // itself closed the dialog, the field is already null and the check stops a second pass.
        final Dialog shown = dialog;
        dialog.setOnDismissListener(di -> {
            if (dialog == shown) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = SizeUtils.dp2px(290);
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void pick() {
        if (picking) {
            return;
        }
        picking = true;
        // Message, listener and dialog are captured now because dismiss or a new popup can change
        // the fields before the reply arrives.
        final RedPacketMessageBean packet = messageBean;
        final OnPickRedPacketListener pickListener = listener;
        final Dialog shown = dialog;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("order_id", packet.red_order_id);
        map.put("room_id", packet.room_id);
        RetrofitEngine.getInstence().API().pickRedPacket(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((JsonObject reply) -> {
                    // The flag is reset only if this popup is still current; a newer popup already
                    // had it reset by init.
                    if (dialog == shown) {
                        picking = false;
                    }
                    RedPacketPickBean pickBean = new RedPacketPickBean(reply.toString());
                    // A failed pick shows the server's msg when the reply has a non-null one;
                    // otherwise nothing is shown.
                    if (!pickBean.status && reply.has("msg") && !reply.get("msg").isJsonNull()) {
                        ToastUtils.show(reply.get("msg").getAsString());
                    }
                    if (dialog == shown) {
                        dismiss();
                    }
                    // The captured listener is told even if the popup was closed meanwhile, so the
                    // caller still learns the outcome.
                    if (pickListener != null) {
                        pickListener.pickRedPacket(pickBean, packet);
                    }
                }, throwable -> {
                    if (dialog == shown) {
                        picking = false;
                    }
                    // On a network error the popup stays open with the flag cleared, so the user
                    // can tap again.
                    ToastUtils.show("领取红包失败，请稍后重试");
                });
    }

    /**
     * Uses the context field, so it only works between init and dismiss.
     */
    private TextView text(String text, int sp, int color, boolean bold) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return tv;
    }

    private static LinearLayout.LayoutParams wrap(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }
}
