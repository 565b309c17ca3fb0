/*
 * Hosts the app's five main tabs in a paged view driven by a bottom bar, and ties app-wide
 * services to this screen's lifecycle. onCreate builds the pages, checks the launch intent's
 * AppStartBean extra for a newer app version, asks for permissions, and starts skin downloads and
 * the location helper. After a short delay it opens the page named by a tapped push. onStart
 * refreshes the unread badge and reconnects the socket or sends the user to login, while onResume
 * and onPause keep the static foreground flag in step. EventBus refresh events, push broadcasts
 * and page changes feed back into this screen until onDestroy unregisters them.
 */
package com.callenix.peiwan.mvp.main;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.app.SkinAppCompatDelegateImpl;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.AppUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.adapter.ViewPagerAdapter;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.jpush.ExampleUtil;
import com.callenix.peiwan.jpush.LocalBroadcastManager;
import com.callenix.peiwan.mvp.chatroom.ui.ChatRoomListFragment;
import com.callenix.peiwan.mvp.chatroom.ui.OrderCenterActivity;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingListFragment;
import com.callenix.peiwan.mvp.dynamic.DynamicFragment;
import com.callenix.peiwan.mvp.guide.AppStartBean;
import com.callenix.peiwan.mvp.home.ui.HomeFragmentMain;
import com.callenix.peiwan.mvp.main.assistant.AssistantWindow;
import com.callenix.peiwan.mvp.my.ui.MineFragment;
import com.callenix.peiwan.mvp.order.ui.MyOrderActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.sweet.SweetheartCatActivity;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.UnreadUtils;
import com.callenix.peiwan.util.UpdownGifZipUtil;
import com.callenix.peiwan.util.dialog.DialogListener;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.bottombar.BottomBarItem;
import com.callenix.peiwan.widget.bottombar.BottomBarLayout;
import com.shizhefei.view.viewpager.SViewPager;
import com.tencent.gcloud.voice.GCloudVoiceEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * The message list page, placed at tab index 3, the same slot whose badge refreshUnread
     * updates.
     */
    private ChattingListFragment messageFragment;
    /**
     * True between onResume and onPause; being static, it reflects whichever instance last changed
     * it.
     */
    public static boolean isForeground = false;
    SViewPager viewPager;
    BottomBarLayout bottomBar;
    /**
     * Main-thread handler used for the delayed push navigation and the delayed room join.
     */
    private Handler mHandler;
    ImageView iconMainCenter;
    private Context mContext;
    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Created in onCreate and needed by onStart, onStop and onActivityResult, which all run after
     * it.
     */
    private JPluginPlatformInterface jPluginPlatformInterface;

    private static final int TYPE_ALL = 1;//下载全部
    private static final int TYPE_UPDATA = 2;//更新
    //条件检测中
    private static final int TYPE_INSPECT = 3;
    private static final int PRC_CAMERA = 0x0001;


    /**
     * Listens only on the app's own LocalBroadcastManager for the custom-message action; the
     * receiver is dropped again in onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.callenix.peiwan.jpush.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.callenix.peiwan.jpush.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    Log.e("JIGUANG", "onReceive: " + showMsg.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshUnread(null);
        if (LoginUtils.isLogin()) {
            LogUtils.iTag("WebSocket", "MainOnStart");
            WebSocketManage.getInstance(mContext).reConnect();
        } else {
            LoginUtils.goLogin(mContext);
        }

        // 插件统一调用 Init
        jPluginPlatformInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 插件统一调用 Init
        jPluginPlatformInterface.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for this request code are forwarded to the push plugin; the logged data
        // string is null when no data came back.
        if (requestCode == 10001) {
            Log.e("JIGUANG", "onActivityResult: " + (data == null ? null : data.getDataString()) );
            jPluginPlatformInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Returns the skin library's delegate so that views inflated by this activity follow the
        // current skin.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the local receiver, the EventBus subscription and the
        // assistant float window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AssistantWindow.getInstance().destroyAssistant();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch can pick a tab through the index extra; without it the first tab is shown,
        // and the switch has no scroll animation.
        int index = intent.getIntExtra("index", 0);
        viewPager.setCurrentItem(index, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUnread(RefreshUnreadEvent refreshUnreadEvent) {
        // The badge count is the chat unread total plus the number of unread rows in the local
        // database, e.g. 3 + 2 gives 5 on the message tab at index 3. onStart also calls this
        // directly with a null event, which the method ignores.
        List<ChatBean> mmList = DBManage.findUnread();
        bottomBar.setUnread(3, UnreadUtils.getAllUnread() + mmList.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v("MainActivity------onCreate");
        // The voice engine is initialised before the content view, with both the application
        // context and this activity.
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        setContentView(R.layout.activity_main);
        if (LoginUtils.isLogin()) {
            StatService.setUserId(this, LoginUtils.getUid());
        }
        // Unregistered in onDestroy; refreshUnread needs bottomBar, which initView sets just
        // below.
        EventBus.getDefault().register(this);
        mContext = this;
        mHandler = new Handler();
        // initView must run first, because the pager and the bottom bar it looks up are used by
        // the next lines.
        initView();
        // With five pages, a limit of 4 keeps every tab's fragment alive whichever tab is current.
        viewPager.setOffscreenPageLimit(4);
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), initFragment());
        viewPager.setAdapter(mViewPagerAdapter);
        // Links the bottom bar to the pager only after the adapter is set.
        bottomBar.setViewPager(viewPager);
        getPermission();
        // Reads the same "model" extra that getPermission and MineFragment read; a missing extra
        // or missing version data skips the update check.
        checkData((AppStartBean) getIntent().getSerializableExtra("model"));
        //启动换肤
        SkinResourceManager.getInstance().start();
        initFragment();
        StatusBarCompat.setTranslucent(getWindow(), true);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        // The order assistant's float window, shown on resume and destroyed with this screen.
        AssistantWindow.getInstance().initAssistant(getApplication());
        //for receive customer msg from jpush server
        registerMessageReceiver();
        // Must exist before onStart, which calls into it.
        jPluginPlatformInterface = new JPluginPlatformInterface(getApplicationContext());
        // Push navigation waits 400 ms after creation before doEvent runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doEvent();
            }
        }, 400);
        LocationUtil.getInstance(this).start();
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * EasyPermissions may call this again with the same code once the permissions are granted, so
     * the granted branch can also run after a first-launch request. With all seven permissions
     * held and a model extra present, it marks the frame-resource folder with .nomedia and starts
     * the resource zip download for the bean's resource version; without a model extra it stops
     * there.
     */
    @AfterPermissionGranted(PRC_CAMERA)
    private void getPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(MainActivity.this, perms)) {
            AppStartBean bean = (AppStartBean) getIntent().getSerializableExtra("model");
            if (bean == null) return;

            addIgnore(Constants.ZIP_FRAME_RESOURCES);
            if (bean != null) new UpdownGifZipUtil(mContext,bean.getResource_version());
        } else {
            // Asks for all seven permissions at once; the string is the rationale the library
            // shows when it explains the request.
            EasyPermissions.requestPermissions(MainActivity.this,
                    "刀锋电竞需要获取存储权限、照片拍照权限",
                    PRC_CAMERA, perms);
        }
    }

    private void checkData(AppStartBean bean) {
        // Returns quietly when the launch intent carried no bean or the bean has no version data.
        if (bean == null) return;
        AppStartBean.AppVersionBean data = bean.getApp_version();
        if (data == null) return;
        checkSuccess(data);
    }

    private void initView() {
        bottomBar = (BottomBarLayout) findViewById(R.id.bottom_bar);
        viewPager = (SViewPager) findViewById(R.id.view_pager);
        iconMainCenter = (ImageView) findViewById(R.id.icon_main_center);
        // The center icon is highlighted only while tab 2, the chat room list, is selected.
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                if (currentPosition == 2) {
                    iconMainCenter.setSelected(true);
                } else {
                    iconMainCenter.setSelected(false);
                }
            }
        });
    }

    /**
     * The order fixes the tab indices the rest of the class relies on: 0 home, 1 dynamic, 2 chat
     * rooms, 3 messages, 4 mine.
     */
    private List<Fragment> initFragment() {
        messageFragment = ChattingListFragment.getInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragmentMain());//首页
        fragmentList.add(new DynamicFragment());//动态
        fragmentList.add(new ChatRoomListFragment());//聊天室
        fragmentList.add(messageFragment);//信息
        MineFragment mineFragment = new MineFragment();
        Bundle bundle = new Bundle();
        // MineFragment gets the launch model under the key "version"; the value may be null.
        bundle.putSerializable("version", getIntent().getSerializableExtra("model"));
        mineFragment.setArguments(bundle);
        fragmentList.add(mineFragment);//我的
        return fragmentList;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity; it opens the launcher, so the task goes to the
        // background and this screen is kept.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // The assistant float window is shown again on every resume.
        AssistantWindow.getInstance().showAssistant();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();

    }

    /**
     * 版本检测回调
     */
    public void checkSuccess(final AppStartBean.AppVersionBean entity) {
        // An update is offered only when the server version code is above the installed one, and
        // it becomes forced when the installed code is also below min_version. For example,
        // installed 10, server 12 and min 11 give a forced update; with min 9 it stays optional.
        if (entity.getVersion_code() > AppUtils.getAppVersionCode()) {
            if (entity.getMin_version() > AppUtils.getAppVersionCode()) {
                entity.setIs_forced(true);
            }
            final Dialog dialog = new Dialog(mContext, R.style.custom_dialog_type);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_update, null);

            TextView tv_content = contentView.findViewById(R.id.tv_content);
            ImageView iv_cancel = contentView.findViewById(R.id.iv_cancel);
            ImageView iv_sure = contentView.findViewById(R.id.iv_sure);

            // The release note is rendered as HTML.
            tv_content.setText(Html.fromHtml(entity.getNote()));
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // On a forced update, closing the dialog still ends the activity.
                    if (entity.isIs_forced()) {
                        finish();
                    }
                }
            });
            iv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The update URL opens in whatever app handles ACTION_VIEW for it; on a forced
                    // update this activity then ends too.
                    Uri content_url = Uri.parse(entity.getUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                    if (entity.isIs_forced()) {
                        finish();
                    }
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            // A forced dialog ignores back and outside taps, which leaves only the two buttons,
            // and both of them finish the activity.
            dialog.setCancelable(!entity.isIs_forced() ? true : false);
            dialog.show();
            // Login data is cleared as soon as a forced dialog is shown, before the user picks a
            // button.
            if (entity.isIs_forced()) {
                LoginUtils.clearLoginInfo();
            }
        }
    }

    /**
     * 防止压缩文件在相册展示
     *
     * @param filePath
     */
    private synchronized void addIgnore(String filePath) {
        // Creates the folder if needed, then an empty .nomedia file inside it so media scanners
        // skip its files; an existing file returns early, and a creation failure is only printed.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File nomediafile = new File(filePath + "/.nomedia");
        if (nomediafile.exists() && nomediafile.isFile()) {
            return;
        }
        try {
            nomediafile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击推送之后自动进入对应的页面
     */
    private void doEvent() {
        // Reads the launch intent's "event" extra, a JSON object with a type and a txt value;
        // nothing happens without the extra or when the user is logged out.
        if (getIntent().getStringExtra("event") == null) return;
        if (!LoginUtils.isLogin()) return;
        String event = getIntent().getStringExtra("event");
        try {
            JSONObject object = new JSONObject(event);
            // optString gives an empty string for a missing key, so an absent or unknown type
            // matches no case and nothing opens.
            final String txt = object.optString("txt");
            String type = object.optString("type");
            Intent intent = new Intent();
            switch (type) {
                case "order":
                    if (!LoginUtils.isLogin()) return;
                    intent.setClass(mContext, MyOrderActivity.class);
                    startActivity(intent);
                    break;
                case "one_chat"://两人聊天
                    if (!LoginUtils.isLogin()) return;
                    intent.setClass(mContext, ChattingActivity.class);
                    // For a chat push, txt is the other user's uid.
                    intent.putExtra("touid", txt);
                    startActivity(intent);
                    break;
                case "chat_room"://聊天室
                    if (!LoginUtils.isLogin()) return;
                    // Joins the room named by txt one second later rather than at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //点击对方的推送消息进入房间
                            App.getInstance().roomEngine.joinRoom(txt);
                        }
                    }, 1000);
                    break;
                case "sweet"://亲密小猫
                    intent.setClass(mContext, SweetheartCatActivity.class);
                    startActivity(intent);
                    break;
                case "activity"://活动
                    intent.setClass(mContext, HtmlActivity.class);
                    // For activity pushes, txt is the page URL to load.
                    intent.putExtra("url", txt);
                    intent.putExtra("title", "活动");
                    startActivity(intent);
                    break;
                case "item":
                    intent.setClass(mContext, PWHomeActivity.class);
                    // For item pushes, txt is passed on as the id.
                    intent.putExtra("id", txt);
                    startActivity(intent);
                    break;
                case "dispatch_notice"://派单中心
                    if (!LoginUtils.isLogin()) return;
                    intent.setClass(mContext, OrderCenterActivity.class);
                    startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every tab change checks for a pending room invite stored under new_register; 0 means
        // none, and logged-out users are skipped.
        int roomId = SharedPreferencesUtils.getInstance(App.getInstance()).get("new_register", 0);
        if(roomId == 0) return;
        if(!LoginUtils.isLogin()) return;
        showFastChatRoomDialog(String.valueOf(roomId));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showFastChatRoomDialog(final String roomId) {
        // The stored id is reset to 0 before the dialog shows, so each invite is offered once
        // whichever button is chosen.
        SharedPreferencesUtils.getInstance(this).put("new_register",0);
        // The first button only closes the dialog; the second joins the room.
        DialogUtils.iosAlertCustomNotOutside("提示", "有人想邀请你一起玩", new DialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                //进入聊天室
                App.getInstance().roomEngine.joinRoom(roomId);
            }
        }, "先干点别的", "立即加入");
    }
}
