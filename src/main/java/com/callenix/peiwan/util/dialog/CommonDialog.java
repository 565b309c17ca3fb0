/*
 * Builds Android dialogs for sharing content, showing contact details and offering a single
 * report-style icon. CommonDialog wraps a Dialog whose window is set to 80% of the display width
 * and centered. Each nested builder gets or builds its content view, wraps it in a CommonDialog,
 * can switch it to full-width bottom placement, and shows it. The builders keep the CommonDialog
 * they created so that click handlers can dismiss it after acting. Callers get a builder from the
 * static factory methods.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicDetailBean;
import com.callenix.peiwan.mvp.peiwan.bean.DynamicListBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.share.ShareParam;

public class CommonDialog {
    /**
     * Stays null when the constructor receives a null context, so dismiss and show check it before
     * use.
     */
    private Dialog mDialog;


    /**
     * Makes the dialog cancelable by back or outside touch, 80% of the display width, centered and
     * animated. On a display 1080 pixels wide the window is (int)(1080 * 0.8) = 864 pixels wide.
     * setBottom can later replace this width and gravity.
     */
    CommonDialog(Context context, View view) {
        if (context == null) {
            return;
        }
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();
        Display d = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.comment_popwindow_anim_style);
    }


    /**
     * Replaces the constructor's layout with full display width anchored at the bottom.
     * ShareBuilder and DynamicMoreBuilder call it after construction and before show, so it relies
     * on mDialog already existing.
     */
    private void setBottom() {
        Window win = mDialog.getWindow();
        Display d = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = d.getWidth();
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * Dismisses only a dialog that is showing, so repeated calls do nothing extra.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        // Shows only when not already showing, so a second call while visible has no effect.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }


    public static ContactBuilder createBuilder(Context context) {
        return new ContactBuilder(context);
    }

    public static ShareBuilder createShareBuilder(Context context) {
        return new ShareBuilder(context);
    }

    public static DynamicMoreBuilder createDynamicBuilder(Context context) {
        return new DynamicMoreBuilder(context);
    }


    /**
     * Share sheet. The constructor inflates and wires the view once. A setShareBy method fills
     * url, text, title and image, and show then displays the sheet. Every row click runs its
     * action and then dismisses the sheet.
     */
    public static class ShareBuilder implements View.OnClickListener {
        private Context mContext;
        private CommonDialog dialog;
        LinearLayout llQqFriends;
        LinearLayout llQqKongjian;
        LinearLayout llWechatFriends;
        LinearLayout llWechatCircle;
        LinearLayout llCopy;
        LinearLayout llJubao;
        LinearLayout llLahei;
        /**
         * A setShareBy method sets this, and show refuses to open the sheet while it is still
         * null.
         */
        private String url;
        private String text;
        private String title;
        private String imageUrl;
        private View.OnClickListener jubaoListener, laheiListener;
        /**
         * Only the DynamicDetailBean overload sets this, and shareQQFriends passes it on only when
         * it is non-null.
         */
        private String shareSource;

        /**
         * Every row, report and block included, routes to this builder's onClick, which dispatches
         * by view id.
         */
        ShareBuilder(Context context) {
            this.mContext = context;

            View dialogView = View.inflate(mContext, R.layout.dialog_share, null);
            llQqFriends = dialogView.findViewById(R.id.ll_qq_friends);
            llQqKongjian = dialogView.findViewById(R.id.ll_qq_kongjian);
            llWechatFriends = dialogView.findViewById(R.id.ll_wechat_friends);
            llWechatCircle = dialogView.findViewById(R.id.ll_wechat_circle);
            llCopy = dialogView.findViewById(R.id.ll_copy);
            llJubao = dialogView.findViewById(R.id.ll_jubao);
            llLahei = dialogView.findViewById(R.id.ll_lahei);
            llQqFriends.setOnClickListener(this);
            llQqKongjian.setOnClickListener(this);
            llWechatFriends.setOnClickListener(this);
            llWechatCircle.setOnClickListener(this);
            llCopy.setOnClickListener(this);
            llJubao.setOnClickListener(this);
            llLahei.setOnClickListener(this);

            dialog = new CommonDialog(mContext, dialogView);
            // Switches the sheet to the full-width bottom layout before it can be shown.
            dialog.setBottom();
        }

        public ShareBuilder setShareByPWHome(PWHomeInfoBean bean) {
            // The link is the share host plus the user's uid plus .html, and the title embeds the
            // user's nickname.
            url = Api.SHARE_IP + bean.getPw_info().getUid() + ".html";
            text = "万千女神喃喃耳语，带喜欢的妹子征战四方！百万大神美女时刻在线，拯救你的孤单！";
            title = "我是你的" + bean.getPw_info().getNickname() + "，已等你许久，还不快撩起来？";
            imageUrl = bean.getPw_info().getAvatar();
            return this;
        }

        /**
         * When otherPW is true, the copy, report and block rows are hidden, leaving only the four
         * share targets. When false, the inflated layout is left as is.
         */
        public ShareBuilder setInfoPWHome(boolean otherPW) {
            if (otherPW) {
                llCopy.setVisibility(View.GONE);
                llJubao.setVisibility(View.GONE);
                llLahei.setVisibility(View.GONE);
            }
            return this;
        }

        public ShareBuilder setShareByDynamic(DynamicListBean bean) {
            // The link carries the dynamic id and a fixed source parameter; id 42 gives
            // SHARE_DYNAMIC_IP + "?id=42&source=sns_share".
            url = Api.SHARE_DYNAMIC_IP + "?id=" + bean.getId() + "&source=sns_share";
            text = bean.getContent();
            title = bean.getNickname() + "的个人动态";
            imageUrl = bean.getAvatar();
            return this;
        }

        /**
         * Same fields as the list-bean overload, but it also tags the share with source "sns" for
         * ShareParam.
         */
        public ShareBuilder setShareByDynamic(DynamicDetailBean bean) {
            url = Api.SHARE_DYNAMIC_IP + "?id=" + bean.getId() + "&source=sns_share";
            text = bean.getContent();
            title = bean.getNickname() + "的个人动态";
            imageUrl = bean.getAvatar();
            shareSource = "sns";
            return this;
        }


        /**
         * onClick calls these stored listeners for the report and block rows, with the clicked row
         * as the view.
         */
        public ShareBuilder setClickListener(View.OnClickListener jubaoListener, View.OnClickListener laheiListener) {
            this.jubaoListener = jubaoListener;
            this.laheiListener = laheiListener;
            return this;
        }

        public CommonDialog show() {
            // A null url means no setShareBy method was called, so showing an unconfigured sheet
            // fails at once.
            if (url == null) {
                throw new NullPointerException("please set share type");
            }
            dialog.show();
            return dialog;
        }


        @Override
        public void onClick(View view) {
            // The four share rows map to platform codes 0 to 3 for shareQQFriends. The copy row
            // puts the share link on the system clipboard.
            switch (view.getId()) {
                case R.id.ll_qq_friends:
                    shareQQFriends(0);
                    break;
                case R.id.ll_qq_kongjian:
                    shareQQFriends(1);
                    break;
                case R.id.ll_wechat_friends:
                    shareQQFriends(2);
                    break;
                case R.id.ll_wechat_circle:
                    shareQQFriends(3);
                    break;
                case R.id.ll_copy:

                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(url);
                    ToastUtils.show("复制成功");
                    break;
                case R.id.ll_jubao:
                    jubaoListener.onClick(view);
                    break;
                case R.id.ll_lahei:
                    laheiListener.onClick(view);
                    break;
                default:
                    break;
            }

            // Runs after every branch, unmatched ids included, so any row click closes the sheet.
            dialog.dismiss();

        }

        /**
         * Handles all four share rows: type is passed unchanged as the platform code. Each call
         * copies the current share fields into a new ShareParam, so a later setShareBy call
         * affects only later clicks.
         */
        void shareQQFriends(int type) {
            ShareParam share = new ShareParam();

            share.setImageUrl(imageUrl);
            share.setUrl(url);
            share.setText(text);
            share.setTitle(title);
            share.setPlatform(type);
            if (shareSource != null) {
                share.setShareSource(shareSource);
            }
            share.show(mContext);
        }
    }


    /**
     * Contact dialog. Unlike ShareBuilder, it inflates its view and creates its dialog inside
     * show, so each show call builds a fresh dialog. The click actions read the text views that
     * show filled, not the original arguments.
     */
    public static class ContactBuilder implements View.OnClickListener {
        private Context mContext;
        private CommonDialog dialog;
        private TextView tv_open, tv_call, tv_copy, tv_contact;
        private RelativeLayout rl_qq, rl_mobile, rl_wechat;
        private TextView tv_qq, tv_mobile, tv_wechat;
        private String touid;

        public ContactBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Each of qq, mobile and wechat that is empty hides its row; otherwise its row is shown
         * with that value. touid is kept for the chat button. The dialog keeps the centered 80%
         * width layout.
         */
        public CommonDialog show(String qq, String mobile, String wechat, String touid) {
            this.touid = touid;
            View dialogView = View.inflate(mContext, R.layout.dialog_orderdetail_contact, null);
            tv_qq = dialogView.findViewById(R.id.tv_qq);
            tv_mobile = dialogView.findViewById(R.id.tv_mobile);
            tv_wechat = dialogView.findViewById(R.id.tv_wechat);
            tv_open = dialogView.findViewById(R.id.tv_open);
            tv_call = dialogView.findViewById(R.id.tv_call);
            tv_copy = dialogView.findViewById(R.id.tv_copy);
            tv_contact = dialogView.findViewById(R.id.tv_contact);
            rl_qq = dialogView.findViewById(R.id.rl_qq);
            rl_mobile = dialogView.findViewById(R.id.rl_mobile);
            rl_wechat = dialogView.findViewById(R.id.rl_wechat);
            tv_open.setOnClickListener(this);
            tv_call.setOnClickListener(this);
            tv_copy.setOnClickListener(this);
            tv_contact.setOnClickListener(this);
            if (!qq.equals("")) {
                rl_qq.setVisibility(View.VISIBLE);
                tv_qq.setText(qq);
            } else {
                rl_qq.setVisibility(View.GONE);
            }
            if (!mobile.equals("")) {
                rl_mobile.setVisibility(View.VISIBLE);
                tv_mobile.setText(mobile);
            } else {
                rl_mobile.setVisibility(View.GONE);
            }
            if (!wechat.equals("")) {
                rl_wechat.setVisibility(View.VISIBLE);
                tv_wechat.setText(wechat);
            } else {
                rl_wechat.setVisibility(View.GONE);
            }
            dialog = new CommonDialog(mContext, dialogView);
            dialog.show();
            return dialog;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_open:
                    try {
                        // Builds a chat URI from the displayed number. If starting it throws, for
                        // example because no app can handle it, a toast is shown instead.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + tv_qq.getText().toString();
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show("请检查是否安装QQ");
                    }
                    break;
                case R.id.tv_call:
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Uri uri = Uri.parse("tel:" + tv_mobile.getText().toString());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(intent);
                    break;
                case R.id.tv_copy:
                    // Copies the displayed text of the third contact row.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(tv_wechat.getText());
                    ToastUtils.show("复制成功");
                    break;
                case R.id.tv_contact:
                    // Opens the in-app chat screen with touid as the "touid" extra. Only this
                    // action dismisses the dialog; the others leave it open.
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext, ChattingActivity.class);
                    intent1.putExtra("touid", touid);
                    mContext.startActivity(intent1);
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Bottom sheet holding a single icon that is built in code instead of inflated from a layout.
     */
    public static class DynamicMoreBuilder {
        private Context mContext;
        private CommonDialog dialog;


        DynamicMoreBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Builds a horizontal white row with 30dp side padding and 20dp vertical padding around
         * one icon. Tapping the icon dismisses the dialog and then runs listener. Each call
         * creates a new dialog.
         */
        public CommonDialog show(View.OnClickListener listener) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            linearLayout.setPadding(SizeUtils.dp2px(30), SizeUtils.dp2px(20), SizeUtils.dp2px(30), SizeUtils.dp2px(20));
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.mipmap.jubao_dt);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(imageView);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before the caller's handler so the sheet is closed by the time
                    // that action runs.
                    dialog.dismiss();
                    listener.onClick(view);
                }
            });

            // dialog is assigned here, before the dialog is shown and any tap can happen, so the
            // click handler above can use it.
            dialog = new CommonDialog(mContext, linearLayout);
            dialog.setBottom();
            dialog.show();
            return dialog;
        }


    }

}
