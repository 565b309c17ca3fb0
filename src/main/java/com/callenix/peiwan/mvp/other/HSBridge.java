/*
 * Exposes methods that a page in a WebView can call from JavaScript, since each one carries
 * @JavascriptInterface. Most take a string from the page and start an activity through the held
 * Context, passing that string as an intent extra. Three of them report the login state, the token
 * or the isPW flag back to the page as strings. Calls from the page run off the main thread, so
 * the share dialog, the QQ fallback toast and the room join are posted to the main thread first.
 * The Context given to the constructor decides what finish does: only an Activity is finished.
 */
package com.callenix.peiwan.mvp.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.dynamic.ui.DynamicDetailActivity2;
import com.callenix.peiwan.mvp.login.ui.MobileLoginActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.ShareDialog;
import com.callenix.peiwan.util.share.ShareParam;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class HSBridge {
    private Context mContext;

    public HSBridge(Context mContext) {
        this.mContext = mContext;
    }

    @JavascriptInterface
    public void openPerson(String id) {
        Intent intent=new Intent(mContext, PWHomeActivity.class);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openChatting(String touid) {
        Intent intent=new Intent(mContext, ChattingActivity.class);
        intent.putExtra("touid",touid);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openLogin() {
        Intent intent = new Intent(mContext, MobileLoginActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public String isLogin() {
        // Answers "1" or "0" rather than a boolean, so the page compares strings; isPW follows the
        // same convention.
        return LoginUtils.isLogin() ? "1" : "0";
    }

    @JavascriptInterface
    public String getToken() {
        return LoginUtils.getToken();
    }

    @JavascriptInterface
    public String isPW() {
        return LoginUtils.isPW() ? "1" : "0";
    }

    @JavascriptInterface
    public void share(String sharejson) {
        // JS bridge calls arrive off the main thread; the dialog is shown on it
        Flowable.just(new Gson().fromJson(sharejson, ShareParam.class))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareParam>() {
            @Override
            public void accept(ShareParam shareParam) throws Exception {
                // Runs on the main thread. The JSON was already parsed on the bridge thread before
                // Flowable.just, so a parse error surfaces in the page's call and not here.
                ShareDialog.createShareBuilder(mContext)
                        .hideDFFriends()
                        .setShareParam(shareParam)
                        .show();
            }
        });


    }

    @JavascriptInterface
    public void sendGift() {

    }

    @JavascriptInterface
    public void callTel(String tel) {
        // The number is appended as given. ACTION_DIAL only fills in the dialer, and the user
        // still places the call.
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openQQ(String qq) {
        // QQ's own link to a chat with this number; without QQ the user is told so.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // startActivity throws ActivityNotFoundException at once when no app handles the mqqwpa
        // scheme, and the catch turns that into a toast.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is posted to the main thread because this method runs on the bridge
            // thread.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("请先安装QQ");
                }
            });
        }
    }

    @JavascriptInterface
    public void openChatRoom(final String room_id) {
        // room_id is final so the Runnable can capture it, and joinRoom then runs on the main
        // thread.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                App.getInstance().roomEngine.joinRoom(room_id);
            }
        });

    }
    @JavascriptInterface
    public void placeOrder(String uid){
        Intent intent=new Intent(mContext, PlaceOrderActivity.class);
        intent.putExtra("uid",uid);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openDynamicDetail(String dynamic_id) {
        Intent intent = new Intent(mContext, DynamicDetailActivity2.class);
        intent.putExtra("id", dynamic_id);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openSelfInfo() {
        Intent intent = new Intent(mContext, PersonInfoActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void finish() {
        // When the bridge was built with a non-Activity Context, this call does nothing.
        if (mContext instanceof Activity)
            ((Activity) mContext).finish();
    }
}
