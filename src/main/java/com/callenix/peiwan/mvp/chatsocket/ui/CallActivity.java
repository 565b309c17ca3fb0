/*
 * Full-screen voice call screen for both the caller (type 1) and the callee (type 2). initData
 * reads the intent and sets the layout through changeCallStatus. It then either asks
 * VoiceChatManager to start or answer the call, or, when "calling" is true, restores a call
 * already in progress from the timer, speaker and openMic extras. Buttons switch speakerphone and
 * local mute on the RtcEngine held by the App worker thread and report each action to
 * VoiceChatManager. Later changes arrive as CallUpdateUIEvent over EventBus, which is registered
 * in setContentView and unregistered in onDestroy.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseActivity;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.VoiceChatConstant;
import com.callenix.peiwan.mvp.chatsocket.event.CallUpdateUIEvent;
import com.callenix.peiwan.mvp.chatsocket.manager.VoiceChatManager;
import com.callenix.peiwan.socket.MyEngineEventHandler;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.PermissionCheckUtil;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CallActivity extends BaseActivity {
    private static final int PRC_RECORD_AUDIO = 11;
    /**
     * 1 for an outgoing call, 2 for an incoming one; the intent default is 1.
     */
    private int CALL_TYPE;
    @BindView(R.id.iv_minimize)
    ImageView ivMinimize;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_speaker)
    ImageView ivSpeaker;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.iv_begin)
    ImageView ivBegin;
    @BindView(R.id.iv_end)
    ImageView ivEnd;
    private String ROOM_ID, UID;
    /**
     * speaker is the speakerphone state shown on ivMic; openMic true means the local audio stream
     * is muted, shown on ivSpeaker.
     */
    private Boolean openMic = false, speaker = false;
    private Window window;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_call);
        // Registering here, before initData starts the call, lets the first CallUpdateUIEvent
        // reach updateUi.
        EventBus.getDefault().register(this);
        checkPermission();
    }

    /**
     * EasyPermissions runs this again once RECORD_AUDIO is granted; when it is already held the
     * method does nothing.
     */
    @AfterPermissionGranted(PRC_RECORD_AUDIO)
    private void checkPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "拨打电话需要以下权限", PRC_RECORD_AUDIO, perms);
        }
    }

    @Override
    public void initData() {
        CALL_TYPE = getIntent().getIntExtra("type", 1);
        UID = getIntent().getStringExtra("uid");
        Boolean calling = getIntent().getBooleanExtra("calling", false);

        if (CALL_TYPE == 1) {//主叫
            // For an outgoing call ROOM_ID is the logged-in user's uid; for an incoming call it is
            // UID, the other party.
            ROOM_ID = LoginUtils.getUid();
            if (calling) {
                // Status 13 shows the connected layout with timer and minimize.
                changeCallStatus(13);
                tvTimer.setText(getIntent().getStringExtra("timer"));
                // Only the icons are restored from these extras; the engine's speakerphone and
                // mute settings are not applied again here.
                speaker = getIntent().getBooleanExtra("speaker", false);
                openMic = getIntent().getBooleanExtra("openMic", false);
                if (speaker) {
                    ivMic.setImageResource(R.mipmap.mianti_youse_mag);
                } else {
                    ivMic.setImageResource(R.mipmap.mianti_msg);
                }
                if (openMic) {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_youse_msg);
                } else {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_msg);
                }
            } else {
                // Status 11 shows the dialing layout, and the call type and peer uid go to
                // VoiceChatManager with ACTIONCALL.
                changeCallStatus(11);
                //拨打电话界面发请求
                VoiceChatManager.single().setParam(CALL_TYPE, UID)
                        .onVoiceChatAction(VoiceChatConstant.Action.ACTIONCALL);
            }

        } else if (CALL_TYPE == 2) {//被叫
            ROOM_ID = UID;
            if (calling) {
                // 23 is the callee's connected layout, with the same views as 13.
                changeCallStatus(23);
                tvTimer.setText(getIntent().getStringExtra("timer"));
                speaker = getIntent().getBooleanExtra("speaker", false);
                openMic = getIntent().getBooleanExtra("openMic", false);
                if (speaker) {
                    ivMic.setImageResource(R.mipmap.mianti_youse_mag);
                } else {
                    ivMic.setImageResource(R.mipmap.mianti_msg);
                }
                if (openMic) {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_youse_msg);
                } else {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_msg);
                }
            } else {
                // Status 21 shows the answer and decline buttons with the incoming prompt, and
                // ACTIONANSWER goes to VoiceChatManager with the call type and peer uid.
                changeCallStatus(21);
                //接听电话界面发请求
                VoiceChatManager.single().setParam(CALL_TYPE, UID)
                        .onVoiceChatAction(VoiceChatConstant.Action.ACTIONANSWER);
            }
        }
        //防止息屏
        window = getWindow();
        // The flag is cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The avatar and nickname are looked up in the local database by the peer's uid.
        DFImage.getInstance().displayCircleImg(ivAvatar, DBManage.findUserAvatar(UID));
        tvNick.setText(DBManage.findUserNick(UID));
    }

    @Override
    public void initListener() {

    }

    /**
     * The back key is ignored; in this screen the shown way to close is event 2 in updateUi.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /**
     * The overlay action is sent only when overlay permission is held; passing true lets the check
     * ask for the permission when it is missing.
     */
    private void createWindow() {
        if (checkDrawOverlaysPermission(true)) {
            VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONWINDOWCHAT);
        }
    }

    /**
     * 检查是否开启了悬浮窗权限（适配MIUI）
     */
    private boolean checkDrawOverlaysPermission(boolean requestOpenIfNeeded) {
        // API >= 23 / 6.0（部分小米机型需要特殊判断，特别适配）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ||
                Build.BRAND.toLowerCase().contains("xiaomi")) {
            // 有悬浮窗权限，直接返回 true
            if (PermissionCheckUtil.canDrawOverlays(this, requestOpenIfNeeded))
                return true;
            else {
                return false;
            }
        }
        // API < 23 / 6.0 默认为通过
        else {
            // Below API 23, outside the brand named in the condition, the permission is assumed
            // granted.
            return true;
        }
    }

    @OnClick({R.id.iv_begin, R.id.iv_end, R.id.iv_minimize, R.id.iv_speaker, R.id.iv_cancel, R.id.iv_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_begin://接听电话
                VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONCONNECT);
                break;
            // Declining an incoming call and hanging up (iv_cancel) both send ACTIONENDCALL.
            case R.id.iv_end://拒绝接听电话
                VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONENDCALL);
                break;
            case R.id.iv_minimize://最小化
                createWindow();
                break;
            case R.id.iv_mic://免提
                speaker = !speaker;
                // Switches speakerphone on the engine first, then updates ivMic's icon and sends
                // ACTIONMUTE to VoiceChatManager.
                rtcEngine().setEnableSpeakerphone(speaker);
                if (speaker) {
                    ivMic.setImageResource(R.mipmap.mianti_youse_mag);
                } else {
                    ivMic.setImageResource(R.mipmap.mianti_msg);
                }
                VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONMUTE);
                break;
            case R.id.iv_cancel://结束通话
                VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONENDCALL);
                break;
            case R.id.iv_speaker://静音
                openMic = !openMic;
                // muteLocalAudioStream(true) stops sending this device's audio, so openMic true
                // means muted.
                rtcEngine().muteLocalAudioStream(openMic);
                if (openMic) {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_youse_msg);
                } else {
                    ivSpeaker.setImageResource(R.mipmap.jingyin_msg);
                }
                VoiceChatManager.single().onVoiceChatAction(VoiceChatConstant.Action.ACTIONMICSWITCH);
                break;
            default:
                break;
        }
    }

    /**
     * Status codes: 11 dialing, 12 waiting for the peer, 13 caller connected, 21 incoming, 22
     * connecting, 23 callee connected. 12 and 22 change only the tip text and keep the current
     * visibility; any other code changes nothing.
     */
    private void changeCallStatus(int status) {
        switch (status) {
            case 21:
                ivMinimize.setVisibility(View.GONE);
                ivBegin.setVisibility(View.VISIBLE);
                ivEnd.setVisibility(View.VISIBLE);
                ivSpeaker.setVisibility(View.GONE);
                ivMic.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTimer.setVisibility(View.GONE);
                tvTip.setText("对方请求语音通话...");
                break;
            case 23:
                ivMinimize.setVisibility(View.VISIBLE);
                ivBegin.setVisibility(View.GONE);
                ivEnd.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                ivSpeaker.setVisibility(View.VISIBLE);
                ivMic.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.VISIBLE);
                tvTimer.setVisibility(View.VISIBLE);
                break;
            case 11:
                ivMinimize.setVisibility(View.GONE);
                ivBegin.setVisibility(View.GONE);
                ivEnd.setVisibility(View.GONE);
                ivSpeaker.setVisibility(View.VISIBLE);
                ivMic.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.VISIBLE);
                tvTimer.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText("正在拨打...");
                break;
            case 12:
                tvTip.setText("正在等待对方接受邀请...");
                break;
            case 22:
                tvTip.setText("接通中...");
                break;
            case 13:
                ivMinimize.setVisibility(View.VISIBLE);
                ivBegin.setVisibility(View.GONE);
                ivEnd.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                ivSpeaker.setVisibility(View.VISIBLE);
                ivMic.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.VISIBLE);
                tvTimer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(CallUpdateUIEvent event) {
        // Event 1 carries the timer text and 2 closes the screen; every other value goes to
        // changeCallStatus, so status codes must not be 1 or 2.
        switch (event.event) {
            case 1:
                tvTimer.setText(event.content);
                break;
            case 2:
                finish();
                break;
            default:
                changeCallStatus(event.event);
                break;
        }
    }

    /**
     * Both accessors go through the App's worker thread on each call and return the engine and
     * handler it holds at that moment.
     */
    protected RtcEngine rtcEngine() {
        return ((App) getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final MyEngineEventHandler event() {
        return ((App) getApplication()).getWorkerThread().eventHandler();
    }

    @Override
    protected void onDestroy() {
        // window was taken in initData and is used here to clear the keep-screen-on flag.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 取消屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
