/*
 * A singleton drives a floating assistant icon over the app's activities, plus a bubble window
 * that follows it when dragged. initAssistant loads the stored switch state and last position,
 * builds both windows once, links their movement and registers on EventBus; destroyAssistant
 * reverses that registration and destroys the windows. Incoming events swap the icon's animation,
 * set the bubble image, bump per-category counters in shared preferences and are passed on to
 * registered observers. A persisted three-way switch (not set, open, closed), together with the
 * login check in haveAssistant, decides whether the windows are shown and whether events animate
 * anything.
 */
package com.callenix.peiwan.mvp.main.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.main.bean.AssistantEvent;
import com.callenix.peiwan.util.BaiduStat;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.widget.floatwindow.FloatLifecycle;
import com.callenix.peiwan.widget.floatwindow.FloatWindow;
import com.callenix.peiwan.widget.floatwindow.IFloatWindow;
import com.callenix.peiwan.widget.floatwindow.IFloatWindowImpl;
import com.callenix.peiwan.widget.floatwindow.PermissionListener;
import com.callenix.peiwan.widget.floatwindow.PermissionUtil;
import com.callenix.peiwan.widget.floatwindow.TouchEventBridge;
import com.callenix.peiwan.widget.floatwindow.ViewStateListener;
import com.callenix.peiwan.widget.floatwindow.ViewStateListenerAdapter;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistantWindow {

    /**
     * Created eagerly, so every caller shares one switch state, one observer list and one pair of
     * window views.
     */
    private static AssistantWindow instance = new AssistantWindow();

    public static AssistantWindow getInstance() {
        return instance;
    }
    private AssistantWindow(){}

    //未设置
    private final int STATE_NOT_SET = 0;
    //已开启
    private final int STATE_OPEN = 1;
    //已关闭
    private final int STATE_CLOSE = 2;

    /**
     * Preference keys: the switch and position keys are read and written here, and the counter
     * keys are raised by receive. WINDOW_ASSISTANT_MSG tags the bubble window, while the icon
     * window is built without a tag and fetched with FloatWindow.get().
     */
    public static final String SP_ASSISTANT_SWITCH = "sp_assistant_switch";
    public static final String SP_ASSISTANT_CHAT_MSG_NUM = "sp_assistant_chat_msg_num";
    public static final String SP_ASSISTANT_ORDER_MSG_NUM = "sp_assistant_order_msg_num";
    public static final String SP_ASSISTANT_GIFT_MSG_NUM = "sp_assistant_gift_msg_num";
    public static final String SP_ASSISTANT_SEE_MSG_NUM = "sp_assistant_see_msg_num";
    public static final String SP_ASSISTANT_POSITION = "sp_assistant_position";
    public static final String WINDOW_ASSISTANT_MSG = "window_assistant_msg";

    private Gson gson = new Gson();
    private ImageView ivAssistant, ivMsg;
    /**
     * drawable holds the animation currently set on the icon by changeAnimation; its delayed
     * revert compares against it to detect that a newer event has replaced it.
     */
    private AnimationDrawable idleAnim, drawable;
    private int mSwitch;//开关状态
    private List<AssistantEventObserver> observers = new ArrayList<>();

    /**
     * Loaded once and reused, so onShow and every post-event revert put the same idle animation
     * instance back on the icon.
     */
    private AnimationDrawable getIdleAnim() {
        if (idleAnim == null) {
            idleAnim = (AnimationDrawable) App.getInstance().getResources().getDrawable(R.drawable.anim_assistant_idle);
        }
        return idleAnim;
    }

    public void initAssistant(Application mApp) {

        // Falls back to STATE_NOT_SET when no switch value was ever stored.
        mSwitch = SharedPreferencesUtils.getInstance(mApp).get(SP_ASSISTANT_SWITCH, STATE_NOT_SET);

        //初始化位置
        int[] position = getPosition();

        // When the icon window already exists, nothing is rebuilt and registered again; a repeated
        // call only reloads mSwitch.
        if (FloatWindow.get() == null) {

            try {
                //小助手
                FloatWindow
                        .with(mApp)
                        .setView(R.layout.window_assistant)
                        .setDesktopShow(false)
                        .setPermissionListener(permissionListener)
                        .setMoveType(2)
                        .setViewStateListener(viewStateListener)
                        .setWidth(SizeUtils.dp2px(50))
                        .setHeight(SizeUtils.dp2px(50))
                        .setX(position[0])
                        .setY(position[1])
                        .build();

                //小助手气泡
                FloatWindow
                        .with(mApp)
                        .setView(R.layout.window_assistant_tips)
                        .setDesktopShow(false)
                        .setMoveType(2)
                        .setWidth(SizeUtils.dp2px(161))
                        .setHeight(SizeUtils.dp2px(44))
                        .setX(position[0] - SizeUtils.dp2px(55.5f))
                        .setY(position[1] - SizeUtils.dp2px(44))
                        .setTag(WINDOW_ASSISTANT_MSG)
                        .setViewStateListener(new ViewStateListenerAdapter() {
                            // Each time the bubble window is shown, its image starts hidden until
                            // an event sets one.
                            @Override
                            public void onShow() {
                                ivMsg.setVisibility(View.GONE);
                            }
                        })
                        .build();

                //小助手悬浮窗控制器
                IFloatWindowImpl floatWindowImpl = (IFloatWindowImpl) FloatWindow.get();

                //小助手气泡悬浮窗控制器
                IFloatWindowImpl msgFloatWindowImpl = (IFloatWindowImpl) FloatWindow.get(WINDOW_ASSISTANT_MSG);

                //拖动与联动
                new TouchEventBridge()
                        .setAnchor(floatWindowImpl)
                        .setAttach(msgFloatWindowImpl)
                        .setXOffset(55.5f)
                        .setYOffset(44);

                //小助手view
                ivAssistant = (ImageView) floatWindowImpl.getView();

                //气泡加载里面的消息角标
                ivMsg = (ImageView) msgFloatWindowImpl.getView();

                //设置点击
                setAssistantClickListener();

                // Registration comes after ivAssistant and ivMsg are assigned, because both
                // receive handlers use those views. If any builder step throws, the exception is
                // only printed and registration is skipped.
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The position is stored as a JSON int array, e.g. "[120,300]" gives x=120, y=300; with
     * nothing stored the windows start at 0,0.
     */
    private int[] getPosition() {
        int[] position = new int[]{0, 0};
        String string = SharedPreferencesUtils.getInstance(App.getInstance()).get(SP_ASSISTANT_POSITION);
        if (!TextUtils.isEmpty(string)) {
            position = gson.fromJson(string, int[].class);
        }
        return position;
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            LogUtils.v("悬浮窗权限申请成功！");
            // openAssistant only upgrades the stored switch to OPEN when login is valid; it does
            // not show the windows itself.
            openAssistant();
        }

        @Override
        public void onFail() {
            ToastUtils.show("悬浮窗权限申请失败，小助手无法使用！");
            // A refused permission persists STATE_CLOSE and hides both windows.
            changeSwitch(false);
        }
    };

    private ViewStateListener viewStateListener = new ViewStateListenerAdapter() {
        @Override
        public void onShow() {
            // Every show resets the icon to the idle animation and restarts it, dropping any event
            // animation that was running.
            ivAssistant.setImageDrawable(getIdleAnim());
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAssistant.getDrawable();
            animationDrawable.start();
        }

        @Override
        public void onPositionUpdate(int x, int y) {
            //保存位置
            int[] position = new int[]{x, y};
            // Saved on every position update, e.g. (120, 300) becomes "[120,300]", which
            // getPosition reads at the next init.
            String positionString = gson.toJson(position);
            SharedPreferencesUtils.getInstance(App.getInstance()).put(SP_ASSISTANT_POSITION, positionString);
        }
    };

    private void setAssistantClickListener() {
        ivAssistant.setOnClickListener(assistantClickListener);
    }

    private NoDoubleClickListener assistantClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            //清空角标
            ivMsg.setVisibility(View.GONE);
            // When login is no longer valid, clicking persists STATE_CLOSE, hides both windows and
            // shows a toast instead of opening the screen.
            if (!haveAssistant()) {
                changeSwitch(false);
                ToastUtils.show("登陆失效，请重新登录！");
                return;
            }

            // AssistantActivity is started from whichever activity FloatLifecycle reports as
            // topmost.
            Activity activity = FloatLifecycle.getTopActivity();
            activity.startActivity(new Intent(activity, AssistantActivity.class));

            //百度统计
            BaiduStat.onEvent(activity, "peiwanAssistant");
        }
    };

    /**
     * 销毁
     */
    public void destroyAssistant() {
        EventBus.getDefault().unregister(this);
        FloatWindow.destroy();
    }

    /**
     * 悬浮窗显示
     */
    public void showAssistant() {
        // Does nothing unless the switch is OPEN; with invalid login it hides the windows but
        // leaves the stored switch as it is. The isShowing checks keep an already visible window
        // from being shown again.
        if (mSwitch == STATE_OPEN) {
            if (haveAssistant()) {
                IFloatWindow floatWindow = FloatWindow.get();
                if (floatWindow != null && !floatWindow.isShowing()) {
                    floatWindow.show();
                }
                IFloatWindow msg = FloatWindow.get(WINDOW_ASSISTANT_MSG);
                if (msg != null && !msg.isShowing()) {
                    msg.show();
                }
            } else {
                hideAssistant();
            }
        }
    }

    /**
     * 隐藏小助手
     */
    public void hideAssistant() {
        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null) {
            floatWindow.hide();
        }
        IFloatWindow msg = FloatWindow.get(WINDOW_ASSISTANT_MSG);
        if (msg != null) {
            msg.hide();
        }
    }

    /**
     * 改变小助手开关状态
     *
     * @param open
     */
    public void changeSwitch(boolean open) {

        // Only OPEN or CLOSE can be written here, so NOT_SET cannot be restored by this method;
        // the value is persisted before the windows are shown or hidden.
        if (open) {
            mSwitch = STATE_OPEN;
        } else {
            mSwitch = STATE_CLOSE;
        }

        SharedPreferencesUtils.getInstance(App.getInstance()).put(SP_ASSISTANT_SWITCH, mSwitch);

        if (open) {
            showAssistant();
        } else {
            hideAssistant();
        }
    }

    /**
     * 获取小助手开关状态
     *
     * @return
     */
    public boolean getSwitch() {
        // Reports true only when the switch is OPEN and the overlay permission is currently
        // granted; OPEN with revoked permission gives false.
        return mSwitch == STATE_OPEN && PermissionUtil.hasPermission(App.getInstance());
    }

    /**
     * 是否是有效的小助手
     */
    public boolean haveAssistant() {
        return LoginUtils.isLogin() && LoginUtils.isPW();
    }

    /**
     * 接收小助手事件推送通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(AssistantEvent event) {
        //播放动画，显示气泡，通知观察者
        String eventType = event.getEventType();

        int drawableId = 0, time = 0;
        int res = 0;
        // Each case chooses an icon animation, a delay factor and a bubble image; e.g. "order"
        // picks anim_assistant_new_order, 55 and img_assistant_new_order and raises the order
        // counter. "visit" only raises the see counter, "chat_msg" and "admin_msg" touch no
        // counter, and any other type changes nothing before observers are notified.
        switch (eventType) {
            case "chat_msg":
                drawableId = R.drawable.anim_assistant_chat;
                time = 41;
                res = R.mipmap.img_assistant_chat;
                break;
            case "admin_msg":
                drawableId = R.drawable.anim_assistant_chat;
                time = 41;
                res = R.mipmap.img_assistant_system;
                break;
            case "order":
                drawableId = R.drawable.anim_assistant_new_order;
                time = 55;
                res = R.mipmap.img_assistant_new_order;
                plusMsgNum(SP_ASSISTANT_ORDER_MSG_NUM);
                break;
            case "cancel_order":
                drawableId = R.drawable.anim_assistant_cancel_order;
                time = 56;
                res = R.mipmap.img_assistant_cancel_order;
                plusMsgNum(SP_ASSISTANT_ORDER_MSG_NUM);
                break;
            case "receive_gift":
                drawableId = R.drawable.anim_assistant_gift;
                time = 50;
                res = R.mipmap.img_assistant_gift;
                plusMsgNum(SP_ASSISTANT_GIFT_MSG_NUM);
                break;
            case "follow":
                drawableId = R.drawable.anim_assistant_see;
                res = R.mipmap.img_assistant_see;
                plusMsgNum(SP_ASSISTANT_SEE_MSG_NUM);
                time = 55;
                break;
            case "visit":
                plusMsgNum(SP_ASSISTANT_SEE_MSG_NUM);
                break;

        }

        // For an animated event while the switch isn't OPEN, this returns before observers are
        // notified, although any counter raised above is already persisted; "visit" and unknown
        // types still reach the observers.
        if (drawableId != 0 && res != 0) {
            if (mSwitch != STATE_OPEN) {
                return;
            }

            //显示气泡
            if (FloatWindow.get(WINDOW_ASSISTANT_MSG).isShowing()) {
                ivMsg.setVisibility(View.VISIBLE);
                ivMsg.setImageResource(res);
            }

            if (FloatWindow.get().isShowing()) {
                changeAnimation(ivAssistant, drawableId, time);
            }
        }

        notifyAssistantEventObserver(event);
        LogUtils.v(event);
    }

    /**
     * 改变小助手动画
     *
     * @param view
     * @param drawableId
     * @param time
     */
    private void changeAnimation(final ImageView view, int drawableId, int time) {
        // Stops whatever animation is on the icon before the new one replaces it.
        drawable = (AnimationDrawable) view.getDrawable();
        drawable.stop();

        //换图
        final AnimationDrawable anim = (AnimationDrawable) App.getInstance().getResources().getDrawable(drawableId);
        drawable = anim;
        view.setImageDrawable(drawable);
        drawable.start();

        // Delay is time × 40 ms, e.g. "order" with 55 waits 2200 ms and "chat_msg" with 41 waits
        // 1640 ms, after which the idle animation returns on the main thread.
        Flowable.timer(time * 20 * 2, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // If another event started a newer animation meanwhile, drawable no longer
                        // equals anim, so this timer leaves the icon alone and the newer timer
                        // reverts it later.
                        if (drawable != anim) {
                            return;
                        }
                        drawable.stop();

                        drawable = getIdleAnim();
                        view.setImageDrawable(drawable);
                        drawable.start();
                    }
                });
    }

    /**
     * 接收未读信息推送通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(RefreshUnreadEvent event) {
        // The chat counter is overwritten with the current unread count from the database rather
        // than incremented, then observers get a synthetic "chat_msg" event with no animation or
        // bubble.
        int size = DBManage.findUnread().size();
        SharedPreferencesUtils.getInstance(App.getInstance()).put(SP_ASSISTANT_CHAT_MSG_NUM, size);

        notifyAssistantEventObserver(new AssistantEvent("chat_msg"));
    }

    /**
     * 给对应的事件角标+1
     *
     * @param key
     */
    private void plusMsgNum(String key) {
        // Read, add one, write back; a missing key counts as 0, so the first event stores 1.
        SharedPreferencesUtils instance = SharedPreferencesUtils.getInstance(App.getInstance());
        int sNums = instance.get(key, 0);
        instance.put(key, sNums + 1);
    }

    /**
     * 小助手消息接收
     */
    public interface AssistantEventObserver {
        void update(AssistantEvent event);
    }

    /**
     * 注册小助手消息接收
     *
     * @param observer
     */
    public void registerAssistantEventObserver(AssistantEventObserver observer) {
        // Duplicates are ignored, so each observer gets each event once.
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    /**
     * 移除小助手消息接收
     *
     * @param observer
     */
    public void removeAssistantEventObserver(AssistantEventObserver observer) {
        if (observers.isEmpty()) {
            return;
        }

        observers.remove(observer);
    }

    /**
     * 小助手通知
     *
     * @param event
     */
    private void notifyAssistantEventObserver(AssistantEvent event) {
        // Observers are called in registration order on the thread that delivered the event, which
        // is the main thread for both receive handlers.
        for (AssistantEventObserver observer : observers) {
            observer.update(event);
        }
    }

    /**
     * 开启小助手
     */
    public void openAssistant() {

        // Only NOT_SET or CLOSE becomes OPEN, and only with valid login; an OPEN switch stays as
        // is. Unlike changeSwitch, no window is shown here.
        if (mSwitch == STATE_NOT_SET) {

            if (haveAssistant()) {
                mSwitch = STATE_OPEN;
                SharedPreferencesUtils.getInstance(App.getInstance()).put(SP_ASSISTANT_SWITCH, mSwitch);
            }

        } else if (mSwitch == STATE_CLOSE) {

            if (haveAssistant()) {
                mSwitch = STATE_OPEN;
                SharedPreferencesUtils.getInstance(App.getInstance()).put(SP_ASSISTANT_SWITCH, mSwitch);
            }

        }
    }
}
