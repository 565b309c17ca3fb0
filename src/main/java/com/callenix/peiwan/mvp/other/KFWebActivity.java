/*
 * Opens a customer-service chat page in an MWebView. The address is built from the logged-in
 * user's id and name, or a guest address is used when no one is logged in. The WebChromeClient
 * sends every file request from the page, in both the old and the new callback forms, into one
 * ACTION_GET_CONTENT chooser. onActivityResult then hands the result to whichever callback was
 * stored and clears it. A touch listener opens a tapped link in an outside app on finger up. When
 * the intent's "cancel" extra is "1", a dialog first asks the user to paste the order details.
 */
package com.callenix.peiwan.mvp.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.callenix.peiwan.R;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.MWebView;
import com.jaeger.library.StatusBarUtil;

public class KFWebActivity extends AppCompatActivity {
    MWebView webView;
    private float yy;
    private String url;
    /**
     * Pending callbacks from a file request: uploadFile holds the single-Uri forms and uploadFiles
     * holds onShowFileChooser's callback. Each one is answered once and then set back to null.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfweb);
        StatusBarUtil.setColor(KFWebActivity.this, Color.parseColor("#cccccc"));
        // Binding must happen before initData, which calls methods on webView.
        ButterKnife.bind(this);
        mContext=this;
        initData();
        initListener();
    }

    public void back(View view) {
        finish();
    }

    public void initData() {
        if("1".equals(getIntent().getStringExtra("cancel"))){
            PWDialog pwDialog = new PWDialog(mContext);
            pwDialog.setContent("亲爱的用户");
            pwDialog.setTip("请粘贴订单信息,并发送给客服");
            pwDialog.show();
        }

        if (LoginUtils.isLogin()) {
            // Only %, /, ? and # in the nickname are escaped, so the name stays one path segment.
            // % is replaced first so the later escapes are not escaped again: "a/b" becomes
            // "a%2Fb" and "50%" becomes "50%25".
            url = "https://kf.service.example/im/text/YOUR_APP_ID/is_header/1/userid/" + LoginUtils.getUid() + "/nickname/" + LoginUtils.getName().replace("%", "%25").replace("/", "%2F").replace("?", "%3F").replace("#", "%23") + ".html";
        } else {
            url = "https://kf.service.example/im/text/YOUR_APP_ID/is_header=1.html";
        }
        LogUtil.i("url",url);
        webView.setWebChromeClient(new WebChromeClient() {
            // Legacy file chooser callbacks of older WebView versions
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                Log.i("test","openFileChooser 1");

                KFWebActivity.this.uploadFile = uploadFile;

                openFileChooseProcess();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                Log.i("test", "openFileChooser 2");

                KFWebActivity.this.uploadFile = uploadMsg;

                openFileChooseProcess();

            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

                Log.i("test", "openFileChooser 3");

                KFWebActivity.this.uploadFile = uploadFile;

                openFileChooseProcess();

            }

            // Returning true tells WebView that the callback is now held here and will be
            // answered, which onActivityResult does.
            public boolean onShowFileChooser(WebView webView,

                                             ValueCallback<Uri[]> filePathCallback,

                                             WebChromeClient.FileChooserParams fileChooserParams) {

                Log.i("test", "openFileChooser 4:" + filePathCallback.toString());

                uploadFiles = filePathCallback;

                openFileChooseProcess();

                return true;

            }


        });
        webView.loadUrl(url);
    }
    public void initListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        yy = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // getHitTestResult reports what sits under the last touch. Only
                        // SRC_ANCHOR_TYPE, a plain link, goes to gotoWebBrowser, with getExtra
                        // giving its address.
                        WebView.HitTestResult result = webView.getHitTestResult();
                        if (WebView.HitTestResult.SRC_ANCHOR_TYPE == result.getType()) {
                            String url = result.getExtra();
                            gotoWebBrowser(url);
                        }
                        break;
                }
                // Returning false lets the WebView still handle every touch itself.
                return false;
            }
        });

    }

    private void gotoWebBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);

    }

    private void openFileChooseProcess() {

        // One chooser for any MIME type, limited to openable content. Request code 0 matches the
        // check in onActivityResult.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType("*/*");

        startActivityForResult(Intent.createChooser(i, "test"), 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 0) {

                if (null != uploadFile) {

                    Uri result = data == null || resultCode != RESULT_OK ? null

                            : data.getData();

                    uploadFile.onReceiveValue(result);

                    uploadFile = null;

                }

                if (null != uploadFiles) {

                    Uri result = data == null || resultCode != RESULT_OK ? null

                            : data.getData();

                    // Only the single Uri from getData is passed on, so the array callback always
                    // receives a one-element array.
                    uploadFiles.onReceiveValue(new Uri[]{result});

                    uploadFiles = null;

                }

            }

        } else if (resultCode == RESULT_CANCELED) {

            // On cancel, both callbacks are given null, which lets the page request files again.
            if (null != uploadFile) {

                uploadFile.onReceiveValue(null);

                uploadFile = null;

            }

            if (null != uploadFiles) {

                uploadFiles.onReceiveValue(null);

                uploadFiles = null;

            }

        }

    }
    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }
}
