package com.callenix.peiwan.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's web view for its H5 pages: JavaScript and DOM storage on, links stay inside the view
 * (other schemes such as tel: go to the system).
 */
public class MWebView extends WebView {

    /**
     * Reads the page's Open Graph share tags as a JSON array [url, image, title, description].
     */
    private static final String READ_SHARE_TAGS = "(function(){function m(p){var e=document.querySelector("
            + "'meta[property=\"'+p+'\"]');return e?e.getAttribute('content'):'';}"
            + "return [m('og:url')||location.href,m('og:image'),m('og:title'),m('og:description')];})()";

    private shareListener shareListener;

    public MWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // no app handles this scheme; the link does nothing
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                readShareInfo();
            }
        });
    }

    /**
     * Each page that carries Open Graph share tags (og:title at least) is handed to the listener
     * when it has loaded, with its og:url (or its address), og:image, og:title and og:description.
     */
    public void mWebViewShareInit(shareListener listener) {
        this.shareListener = listener;
    }

    private void readShareInfo() {
        if (shareListener == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        evaluateJavascript(READ_SHARE_TAGS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (shareListener == null || value == null || !value.startsWith("[")) {
                    return;
                }
                try {
                    JSONArray tags = new JSONArray(value);
                    String title = tags.optString(2);
                    if (title.isEmpty()) {
                        return;
                    }
                    shareListener.onShare(tags.optString(0), tags.optString(1), title, tags.optString(3));
                } catch (JSONException ignored) {
                    // the page answered something else: no share info
                }
            }
        });
    }

    @Override
    public void destroy() {
        shareListener = null;
        super.destroy();
    }

    /**
     * Gets the share data of a loaded page.
     */
    public interface shareListener {
        void onShare(String url, String imgUrl, String title, String content);
    }
}
