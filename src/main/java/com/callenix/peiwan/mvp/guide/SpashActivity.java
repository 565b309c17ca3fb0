/*
 * Splash screen. onCreate asks the server for app-start settings; on success it saves tokens, the
 * socket address, promo values and the skin, shows the slide image, and makes it tappable. After
 * the request finishes, it reveals Skip and schedules goNext, which opens the guide on first
 * launch or MainActivity otherwise and passes on the AppStartBean. Skip, the timer and the image's
 * deep links all end the activity, and the shared runnable is cancelled first so only one of them
 * navigates.
 */
package com.callenix.peiwan.mvp.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.ui.PWListActivity;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

/**
 * 开场引导图
 */
public class SpashActivity extends AppCompatActivity {

    private ImageView ivStart;
    private TextView tvSikp;
    private Handler handler;
    /**
     * Null until onSuccess runs; goNext and getMainIntent check for that or pass it on as it is.
     */
    private AppStartBean mModel;
    /**
     * Read once in onCreate; defaults to true when the key has never been written, and
     * GuideActivity sets it to false.
     */
    private Boolean isFirst;
    /**
     * Set in onDestroy so the delayed Skip and timer setup does nothing after the activity is
     * gone.
     */
    private boolean destroyed;

    /**
     * One shared instance, so Skip, the deep links and onDestroy can all cancel the same pending
     * auto-advance.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the layout draws under a transparent status bar, so the slide image fills
        // the screen.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_spash);
        isFirst = SharedPreferencesUtils.getInstance(this).get("is_first", true);
        LogUtils.iTag("Device", DeviceUtils.getAndroidID());
        handler = new Handler();
        ivStart = findViewById(R.id.iv_start);
        tvSikp = findViewById(R.id.tv_skip);
        tvSikp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the scheduled auto-advance so goNext is not called a second time.
                handler.removeCallbacks(runnable);
                goNext();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("app_type", "1");
        ModelSubscriber<AppStartBean> subscriber = new ModelSubscriber<AppStartBean>() {
            @Override
            public void onAfter() {
                // Skip appears 200ms after onAfter, and the auto-advance fires 2500ms after that,
                // so with no tap the splash leaves about 2.7s after onAfter.
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long integer) throws Exception {
                                if (destroyed) {
                                    return;
                                }
                                tvSikp.setVisibility(View.VISIBLE);
                                handler.postDelayed(runnable, 2500);
                            }
                        });
            }

            @Override
            public void onSuccess(final AppStartBean model) {
                mModel = model;
                // An empty token means the session is no longer valid. The expiry toast is shown
                // only to a user who was logged in, and login data is cleared either way.
                if (model.getToken().equals("")) {
                    if (LoginUtils.isLogin()) {
                        ToastUtils.show("登录失效");
                    }
                    LoginUtils.clearLoginInfo();
                } else {
                    // The same server token is stored under both the "token" and "chat_token"
                    // keys.
                    SharedPreferencesUtils.getInstance(SpashActivity.this).put("token", model.getToken());
                    SharedPreferencesUtils.getInstance(SpashActivity.this).put("chat_token", model.getToken());
                }
                // The socket address is replaced only when the server sends one and the build is
                // not debug. The client is then reset so it connects to the new address.
                if (!TextUtils.isEmpty(model.getApp_websocket_url()) && !App.isDebug) {
                    //debug情况下 不更改websocket地址
                    Api.SOCKET_IP = model.getApp_websocket_url();
                    LogUtils.iTag("WebSocketManage", "已经替换新的SocketIP=" + Api.SOCKET_IP);
                    WebSocketManage.getInstance(SpashActivity.this).resetClient();
                }
                DFImage.getInstance().display(ivStart, model.getApp_slide().getPath(), 0, 0);
                SPUtils.getInstance().put("apex_status", model.getApex_status());
                SPUtils.getInstance().put("apex_img_url", model.getApex_img_url());
                SPUtils.getInstance().put("flash_order_free_num", model.getFlash_order_free_num());
                SPUtils.getInstance().put("now_online_num", model.getNow_online_num());
                SPUtils.getInstance().put("flash_order_switch", model.getFlash_order_switch());
                // The promo and dedicated-support sections are optional; their keys are written
                // only when the server includes them.
                if (model.getNow_business_act() != null) {
                    SPUtils.getInstance().put("business_title", model.getNow_business_act().getBusiness_title());
                    SPUtils.getInstance().put("business_path", model.getNow_business_act().getBusiness_path());
                    SPUtils.getInstance().put("business_url", model.getNow_business_act().getBusiness_url());
                }
                if (model.getExclusive_kefu() != null) {
                    SPUtils.getInstance().put("uid", model.getExclusive_kefu().getUid());
                    SPUtils.getInstance().put("avatar", model.getExclusive_kefu().getAvatar());
                    SPUtils.getInstance().put("nickname", model.getExclusive_kefu().getNickname());
                }
                ivStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A slide with no URL ignores taps.
                        if (model.getApp_slide().getUrl() == null){
                            return;
                        }
                        // The non-short-circuit | evaluates both sides. An empty URL or a first
                        // launch ignores the tap, so first-time users always reach the guide
                        // through goNext.
                        if (model.getApp_slide().getUrl().equals("") | isFirst){
                            return;
                        }else {
                            //判断url是不是跳转进入主播界面的类型，是的话就跳转，不是的话就直接进入。
                            if (isNumeric(model.getApp_slide().getUrl())){
                                handler.removeCallbacks(runnable);
                                Intent intent = new Intent(SpashActivity.this, PWHomeActivity.class);
                                intent.putExtra("id", model.getApp_slide().getUrl());
                                // MainActivity is put under the target activity, so Back from the
                                // deep-linked screen lands on the main screen.
                                Intent[] intents = new Intent[]{getMainIntent(), intent};
                                startActivities(intents);
                                finish();
                            }else if(model.getApp_slide().getUrl().contains("event=opengame")){
                                // classId is the text between the first '=' and the first '&', or
                                // to the end when there is no '&'. className is the text after the
                                // last '='.
                                String url = model.getApp_slide().getUrl();
                                int classEnd = url.indexOf("&");
                                String classId = url.substring(url.indexOf("=") + 1, classEnd < 0 ? url.length() : classEnd);
                                String className = url.substring(url.lastIndexOf("=")+1);
                                handler.removeCallbacks(runnable);
                                Intent intent = new Intent(SpashActivity.this, PWListActivity.class);
                                intent.putExtra("class_name", className);
                                intent.putExtra("class_id",classId);
                                Intent[] intents = new Intent[]{getMainIntent(), intent};
                                startActivities(intents);
                                finish();
                            } else if ("".equals(model.getApp_slide().getUrl())){
                            }else {
                                handler.removeCallbacks(runnable);
                                String url = "";
                                // The token is appended with '?' or '&', depending on whether the
                                // URL already has a query. For example, "page" becomes
                                // "page?token=T" and "page?a=1" becomes "page?a=1&token=T".
                                if (LoginUtils.isLogin()) {
                                    url = model.getApp_slide().getUrl() + (model.getApp_slide().getUrl().contains("?") ? "&" : "?") + "token=" + LoginUtils.getToken();
                                } else {
                                    url = model.getApp_slide().getUrl();
                                }
                                Intent intent = new Intent(SpashActivity.this, HtmlActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title","活动");
                                Intent[] intents = new Intent[]{getMainIntent(), intent};
                                startActivities(intents);
                                finish();
                            }
                        }
                    }
                });

//              切换皮肤
                if (StringUtils.isEmpty(model.getAndroid_skin())) {
                    if (SkinPreference.getInstance().getSkinName().equals(model.getAndroid_skin())) {
                        Log.e("皮肤","本地和服务器都是 空皮肤");
                        return;
                    }
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                } else {
                    // Skins are looked up as <name>.skin under the app files "skin" folder. A
                    // missing file leaves the current skin unchanged.
                    File file = new File(App.getInstance().getFilesDir().getAbsolutePath() + "/skin", model.getAndroid_skin() + ".skin");
                    if (!file.exists()) {
                        Log.e("皮肤","皮肤不存在");
                        return;
                    }
                    // Loading is skipped when the stored skin already has this file name.
                    if (SkinPreference.getInstance().getSkinName().equals(model.getAndroid_skin() + ".skin")) {
                        Log.e("皮肤",  "本地和服务器一致");
                        return;
                    }
                    // The listener only logs the load's progress, success or error message.
                    SkinCompatManager.getInstance().loadSkin(model.getAndroid_skin() + ".skin", new SkinCompatManager.SkinLoaderListener() {
                        @Override
                        public void onStart() {
                            Log.e("皮肤","onStart" );
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("皮肤", "onSuccess" );
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            Log.e("皮肤", errMsg );
                        }
                    }, Integer.MAX_VALUE);
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.show(e.getMessage());
            }
        };
        // The result is held back 1500ms, so the splash stays at least that long before the skip
        // timers start. The request runs on the io scheduler and delivers on the main thread.
        RetrofitEngine.getInstence().API().appStart(map).delay(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    /**
     * On first launch it opens GuideActivity with mModel, which may be null. Otherwise it opens
     * MainActivity with the launching intent's "event" extra and the model when there is one. It
     * always finishes.
     */
    private void goNext() {
        if (isFirst) {
            Intent intent = new Intent();
            intent.setClass(SpashActivity.this, GuideActivity.class);
            intent.putExtra("model", mModel);
            startActivity(intent);

        } else {
            Intent intent = new Intent();
            intent.setClass(SpashActivity.this, MainActivity.class);
            intent.putExtra("event", getIntent().getStringExtra("event"));
            if (mModel != null) {
                intent.putExtra("model", mModel);
            }
            startActivity(intent);
        }
        finish();
    }

    /**
     * Builds the same MainActivity intent as goNext's else branch; it sits at the bottom of the
     * deep-link stack.
     */
    private Intent getMainIntent() {
        Intent intent = new Intent();
        intent.setClass(SpashActivity.this, MainActivity.class);
        intent.putExtra("event", getIntent().getStringExtra("event"));
        if (mModel != null) {
            intent.putExtra("model", mModel);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag stops the pending 200ms timer callback, and removeCallbacks drops an
        // auto-advance already scheduled.
        destroyed = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * True when the whole string is digits only, for example "1024"; "12a" and "-5" give false. An
     * empty string also matches, though the caller has already returned on empty URLs.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
