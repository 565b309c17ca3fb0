/*
 * Shows the web page named by the "url" intent extra, with the title bar set from "title", and
 * lets the page reach the app through HSBridge. When the user is logged in and the URL has no
 * "token" in it, the token is added as a query parameter before the page loads. Sharing goes
 * through four fields (url, content, titile and img_url). Either the apex share button or the
 * page's share callback overwrites them, and shareQQFriends reads them when a platform is tapped.
 * initListener loads the url that initData builds, so it relies on initData having run first.
 */
package com.callenix.peiwan.mvp.other;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.share.ShareParam;
import com.callenix.peiwan.widget.MWebView;

public class HtmlActivity extends SkinBaseMvpActivity {
    MWebView webView;
    /**
     * Starts as the page address and is overwritten with the share link when a share button is
     * tapped, so a later share reuses the last link.
     */
    private String url;
    private String content = "";
    private String titile = "";
    private String img_url = "";

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        if (LoginUtils.isLogin() && !url.contains("token")) {
            url += (url.contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
        }
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title);
        // Only a title containing "apex" gets the share button here, and the "title" extra must be
        // present.
        if (title.contains("apex")) {
            mTitleBar.setRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share fields are read when the button is tapped, from the intent and the
                    // "apex_img_url" preference, not when the button is added.
                    url = Api.APEX_SHARE + LoginUtils.getUid();
                    content = getIntent().getStringExtra("content");
                    titile = getIntent().getStringExtra("title");
                    img_url = SPUtils.getInstance().getString("apex_img_url");
                    ShareDialog();
                }
            });
        }

    }

    @Override
    public void initListener() {
        // The pages call the app through this object, as window.android.
        webView.addJavascriptInterface(new HSBridge(this), "android");
        webView.loadUrl(url);
        // Each time the page reports share data, the right button is replaced, and its click
        // copies those four values into the share fields.
        webView.mWebViewShareInit(new MWebView.shareListener() {
            @Override
            public void onShare(final String urls, final String imgUrl, final String title, final String contents) {
                mTitleBar.setRightText("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        url = urls;
                        content = contents;
                        titile = title;
                        img_url = imgUrl;
                        ShareDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else{
            super.onBackPressed();
        }
    }

    private void ShareDialog() {

        final Dialog mDialog = new Dialog(this, R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(this).inflate(R.layout.item_share, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The sheet spans the full screen width and one seventh of the height, pinned to the
        // bottom. For example, a 1920-pixel-high display gives 1920 / 7 = 274 pixels.
        int height = getWindowManager().getDefaultDisplay().getHeight() / 7;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, height);
        LinearLayout wechat_friends = (LinearLayout) view.findViewById(R.id.ll_wechat_friends);
        LinearLayout qq_friends = (LinearLayout) view.findViewById(R.id.ll_qq_friends);
        LinearLayout wechat_circle = (LinearLayout) view.findViewById(R.id.ll_wechat_circle);
        // Platform codes passed on: 0 for ll_qq_friends, 2 for ll_wechat_friends and 3 for
        // ll_wechat_circle. ShareParam interprets these codes.
        qq_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQFriends(0);
            }
        });
        wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQFriends(2);
            }
        });
        wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQFriends(3);
            }
        });
        mDialog.show();

    }

    /**
     * 分享
     */
    void shareQQFriends(int platform) {
        // Copies the current share fields into a new ShareParam, so whichever button last set them
        // decides what is shared.
        ShareParam param = new ShareParam();

        param.setImageUrl(img_url);
        param.setUrl(url);
        param.setText(content);
        param.setTitle(titile);
        param.setPlatform(platform);
        param.show(mContext);
    }
}
