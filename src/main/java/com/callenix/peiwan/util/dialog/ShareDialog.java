/*
 * Shows a share sheet that is filled in through a builder: the builder inflates the share layout,
 * wires its platform buttons and wraps the view in a ShareDialog placed full-width at the bottom.
 * The caller supplies content either from a chat room or from a ready ShareParam, then calls
 * show(). A tap on a platform copies the builder's url, text, title, image and source into a fresh
 * ShareParam and passes it on to ShareParam.show. The in-app friends button instead records a
 * platform-4 share statistic and opens the friend picker with the room data. Every tap closes the
 * sheet.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.clothing.activity.ChooseFriendsActivity;
import com.callenix.peiwan.util.share.PlatformDecorator;
import com.callenix.peiwan.util.share.ShareParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: 分享dialog
 */
public class ShareDialog {
    private Dialog mDialog;

    /**
     * Only the builder can create it; the passed view becomes the whole content. When the context
     * is null, mDialog stays null and show or dismiss do nothing.
     */
    ShareDialog(Context context, View view) {
        if (context == null) return;
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);//内容居中显示
        // The window starts centred at 80% width with a slide-style animation, but the builder
        // overrides the placement right away with setBottom.
        dialogWindow.setWindowAnimations(R.style.comment_popwindow_anim_style);
    }

    /**
     * Makes the window span the full display width and sit at the bottom edge, like a bottom
     * sheet.
     */
    private void setBottom() {
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);//内容底部显示
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        // Shows only when the dialog exists and is not already visible, so repeated calls do not
        // stack windows.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public static ShareBuilder createShareBuilder(Context context) {
        return new ShareBuilder(context);
    }

    /**
     * Holds the share content between the setter calls and the button taps; url is required before
     * show(), while shareSource and roomBean are filled only by setShareByRoom.
     */
    public static class ShareBuilder implements View.OnClickListener {
        LinearLayout llQqFriends;
        LinearLayout llQqKongjian;
        LinearLayout llWechatFriends;
        LinearLayout llWechatCircle;
        LinearLayout llDFFriends;
        private TextView tvCancel;
        private Context mContext;
        private ShareDialog dialog;
        private String url;
        private String text;
        private String title;
        private String imageUrl;
        private String shareSource;
        /**
         * Passed to the friend picker as the "roombean" extra; it stays null when only
         * setShareParam was used.
         */
        private RoomBean roomBean;

        public ShareBuilder(Context mContext) {
            this.mContext = mContext;
            // The same context is reused later for strings, for the Activity check in show() and
            // for starting activities.
            View inflate = View.inflate(this.mContext, R.layout.dialog_common_share, null);
            llQqFriends = (LinearLayout) inflate.findViewById(R.id.ll_qq_friends);
            llQqKongjian = (LinearLayout) inflate.findViewById(R.id.ll_qq_kongjian);
            llWechatFriends = (LinearLayout) inflate.findViewById(R.id.ll_wechat_friends);
            llWechatCircle = (LinearLayout) inflate.findViewById(R.id.ll_wechat_circle);
            llDFFriends = (LinearLayout) inflate.findViewById(R.id.ll_callenix_pwfriends);
            tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
            llQqFriends.setOnClickListener(this);
            llQqKongjian.setOnClickListener(this);
            llWechatFriends.setOnClickListener(this);
            llWechatCircle.setOnClickListener(this);
            llDFFriends.setOnClickListener(this);
            dialog = new ShareDialog(this.mContext, inflate);
            // Must run after the dialog is created, because it changes that dialog's window.
            dialog.setBottom();
        }

        /**
         * 使用房间数据做分享
         *
         * @param roomBean 房间数据
         */
        public ShareBuilder setShareByRoom(RoomBean roomBean) {
            this.roomBean = roomBean;
            // Marks shares as coming from a chat room; shareQQFriends and the in-app statistic
            // pass this along.
            this.shareSource = "chat";
            String name;
            String avatar = roomBean.roomInfo.thumb;
            try {
                // The room name and thumb are URL-encoded as UTF-8 for the query string, e.g. a space
                // becomes "+".
                name = URLEncoder.encode(roomBean.roomInfo.room_name, "utf-8");
                if (avatar != null) avatar = URLEncoder.encode(avatar, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // On failure, the name falls back to the raw room name, and the avatar keeps its
                // value from before encoding.
                name = roomBean.roomInfo.room_name;
            }
            // Example: room name "A B", room_id 12 and room_number 30 give SHARE_ROOM +
            // "?avatar=…&roomname=A+B&room_id=12&online=30&source=chat_share".
            this.url = Api.SHARE_ROOM + "?avatar=" + avatar + "&roomname=" + name + "&room_id=" +
                    roomBean.room_id + "&online=" + roomBean.room_number + "&source=chat_share";
            // The visible text and the image use the unencoded name and thumb; only the link is
            // encoded.
            this.text = "我在房间：" + roomBean.roomInfo.room_name + mContext.getString(R.string.room_share_content);
            this.title = mContext.getString(R.string.room_share_title);
            this.imageUrl = roomBean.roomInfo.thumb;
            return this;
        }

        public ShareBuilder hideDFFriends() {
            this.llDFFriends.setVisibility(View.GONE);
            return this;
        }

        /**
         * 使用分享参数进行设置
         *
         * @param shareParam 分享参数
         */
        public ShareBuilder setShareParam(ShareParam shareParam) {
            // Sets only the four content fields; shareSource and roomBean keep any earlier values.
            this.url = shareParam.getUrl();
            this.text = shareParam.getText();
            this.title = shareParam.getTitle();
            this.imageUrl = shareParam.getImageUrl();
            return this;
        }

        public ShareDialog show() {
            // Thrown when neither setShareByRoom nor setShareParam set a url.
            if (this.url == null)
                throw new NullPointerException("please set share type");
            try {
                // The context is cast to Activity; a finishing Activity gets the dialog back
                // without it being shown.
                if (((Activity) mContext).isFinishing()) {
                    return this.dialog;
                }
                this.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.dialog;
        }

        @Override
        public void onClick(View v) {
            // The number passed to shareQQFriends picks the platform as listed on that method.
            switch (v.getId()) {
                case R.id.ll_qq_friends:
                    //  qq好友
                    shareQQFriends(0);
                    break;
                case R.id.ll_qq_kongjian:
                    //qq空间
                    shareQQFriends(1);
                    break;
                case R.id.ll_wechat_friends:
                    //微信好友
                    shareQQFriends(2);
                    break;
                case R.id.ll_wechat_circle:
                    //微信朋友圈
                    shareQQFriends(3);
                    break;
                case R.id.ll_callenix_pwfriends:
                    //站内好友
                    PlatformDecorator.statisticShare(new ShareParam().setPlatform(4).setShareSource(this.shareSource));
                    mContext.startActivity(new Intent(mContext, ChooseFriendsActivity.class).putExtra("roombean", roomBean));
                    break;

            }
            // Runs after every handled tap and after the cancel button, which has no case of its
            // own.
            dialog.dismiss();
        }

        /**
         *
         * @param i platform 0 QQ    1 QQ空间   2 微信   3 微信朋友圈
         */
        void shareQQFriends(int i) {
            // A new ShareParam is built on each tap, so state from an earlier tap does not carry
            // over.
            ShareParam shareParam = new ShareParam();
            shareParam.setImageUrl(this.imageUrl);
            shareParam.setUrl(this.url);
            shareParam.setText(this.text);
            shareParam.setTitle(this.title);
            // The source is set only when the room path supplied one.
            if (this.shareSource != null) {
                shareParam.setShareSource(this.shareSource);
            }
            shareParam.setPlatform(i);
            shareParam.show(mContext);
        }
    }
}
