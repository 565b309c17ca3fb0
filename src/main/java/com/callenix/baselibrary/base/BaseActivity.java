/*
 * Base class for screens. onCreate adds the activity to a shared static queue that holds at most
 * 15 entries, finishing the oldest when the queue is full. It then replaces the content frame with
 * a vertical LinearLayout, topped by an optional TitleBar, and inflates the subclass layout into
 * it. After that it binds ButterKnife views, colours the status bar, calls initData and then
 * initListener, and optionally registers with EventBus. The activity leaves the queue in finish
 * and again in onDestroy, and the loading view is created only when first shown.
 */
package com.callenix.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.baselibrary.witget.LoadingProgressBar;
import com.callenix.baselibrary.witget.TitleBar;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity implements IBaseView {

    protected static String TAG = BaseActivity.class.getSimpleName();//日志打印的TAG

    protected Context mContext;
    protected Activity mActivity;
    /**
     * The queue is static and shared by every instance; its head is the earliest opened activity
     * still tracked.
     */
    protected static ConcurrentLinkedQueue<Activity> allActivity = new ConcurrentLinkedQueue<>();//存储打开的所有Activity
    protected final static int validActivityCount = 15;
    public TitleBar mTitleBar;  // 标题栏
    protected LinearLayout parentLinearLayout;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private LoadingProgressBar loadingProgressBar;

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    /**
     * 设置布局
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        //最多保存15个Activity
        if (allActivity.size() >= validActivityCount) {
            // With 15 already queued, the 16th activity polls and finishes the first one, so the
            // queue never grows past 15. When the polled activity runs finish(), it is no longer
            // in the queue.
            allActivity.poll().finish(); //移除有序队列头 并关闭最早打开的Activity
        }
        allActivity.add(this);//加入有序队列尾部
        printAllActivityName(); //打印栈内所有Activity类名测试
        // The layout must exist before ButterKnife.bind, and bind must run before initData and
        // initListener so their bound fields are already set.
        setContentView();
        ButterKnife.bind(this);

        setStatusBar();//适配沉浸式状态栏
        initData();
        initListener();
        if (isEventBus()) EventBus.getDefault().register(this);
    }

    /**
     * 初始化内容区域
     */
    public void setContentView() {
        // initContentView must run first so parentLinearLayout exists; the int overload below
        // inflates into it and would fail on a null parent.
        initContentView();
        setContentView(getLayoutId());
    }

    /**
     * 初始化内容区域
     * 创建parentLinearLayout
     */
    protected void initContentView() {

        // Whatever the system content frame holds is removed, so the only child is this vertical
        // container, with the title bar added before the subclass layout.
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        contentView.removeAllViews();//清除全部内容
        parentLinearLayout = new LinearLayout(this);
        //布局方式竖向
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(parentLinearLayout);
        if (isHeader()) {
            mTitleBar = new TitleBar(mContext, null);
            parentLinearLayout.addView(mTitleBar);
        }
    }

    /**
     * 设置Activity布局
     *
     * @param layoutResId
     */
    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is true, so the inflated layout is appended to the container below the
        // title bar.
        inflater.inflate(layoutResId, parentLinearLayout, true);
    }

    /**
     * 设置Activity布局
     *
     * @param view
     */
    @Override
    public void setContentView(View view) {
        // Views set by subclasses go into the container rather than replacing it, which keeps the
        // title bar.
        parentLinearLayout.addView(view);
    }

    /**
     * 设置Activity布局
     *
     * @param view
     * @param params
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }

    //设置是否使用eventbus
    protected Boolean isEventBus() {
        return false;
    }

    //true 添加标题栏； false 不添加标题栏
    protected Boolean isHeader() {
        // Subclasses return false to omit the title bar; mTitleBar then stays null.
        return true;
    }

    //设置沉浸式状态栏
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }


    //打印Activity栈中的Activity名称进行测试
    private static void printAllActivityName() {
        // 遍历"集合"
        Iterator iter = allActivity.iterator();
        while (iter.hasNext()) {
            // Logs each queued activity at debug level, oldest first.
            LogUtils.dTag(TAG, ((Activity) iter.next()).getClass().getName());
        }
    }

    /**
     * 关闭当前Activity
     */
    public void finish() {
        try {
            // The window closes first, then the soft keyboard is hidden using the focused view's
            // token, then the activity leaves the queue. Any exception is logged rather than
            // thrown.
            super.finish();
            // 强制关闭键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (allActivity != null) {
                if (allActivity.size() > 0) {
                    if (allActivity.contains(this)) {
                        allActivity.remove(this);
                    }
                }
            }
            // 遍历"集合"
            Iterator iter = allActivity.iterator();
            while (iter.hasNext()) {
                LogUtils.i("finish", ((Activity) iter.next()).getClass().getName());
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void showLoading() {
        // Lazily created with this activity as its context.
        if (loadingProgressBar == null)
            loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.loadingShow();
    }

    @Override
    public void showLoading(String msg) {
        if (loadingProgressBar == null)
            loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.loadingShow(msg);
    }

    @Override
    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
    }

    @Override
    public void msgToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal is repeated here because an activity can be destroyed without finish() being
        // called; removing an absent entry has no effect.
        allActivity.remove(this);
        mContext = null;
        mActivity = null;
        // Hides the loading view so it is not left showing after the activity is gone.
        if (loadingProgressBar != null) loadingProgressBar.loadingHide();
        // Pairs with the register call in onCreate. Both read isEventBus, so a subclass should
        // return the same value each time.
        if (isEventBus()) EventBus.getDefault().unregister(this);
    }
}
