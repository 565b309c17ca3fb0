/*
 * Common FragmentActivity base. It records every live instance in a static queue capped at
 * fifteen, draws under a transparent status bar on API 21 and later, and runs a fixed setup order:
 * setContentView, ButterKnife binding, initData, then initListener. An instance leaves the queue
 * in finish or in onDestroy, whichever runs first.
 */
package com.callenix.peiwan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;

	protected Activity mActivity;
	protected static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Once the queue holds this many activities, creating another one finishes the oldest.
	 */
	protected static final int validActivityCount = 15;
	/**
	 * The queue is shared by all subclasses across the process. It keeps insertion order, so poll
	 * returns the oldest activity.
	 */
	protected static ConcurrentLinkedQueue<Activity> allActivity = new ConcurrentLinkedQueue<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		// 关闭过多的旧Activity对象
		if (allActivity.size() >= validActivityCount) {
			// When the polled activity's own finish runs, it finds itself already out of the
			// queue.
			Activity activity = allActivity.poll();
			activity.finish();
		}
		allActivity.add(this);
		printAllActivityName();

		// From API 21 the layout extends under a transparent status bar; older versions keep the
		// default bar.
		if (Build.VERSION.SDK_INT>=21){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(getResources().getColor(R.color.TRANSPARENT));
		}

		setContentView();

		// Binding must follow setContentView so the annotated views exist. initData and
		// initListener run after binding so they can use those views.
		ButterKnife.bind(this);

		this.initData();
		this.initListener();
	}
	/**
	 * 方便调试查看当前堆栈activity
	 */
	private static void printAllActivityName() {
		for (Activity activity : allActivity) {
			LogUtil.d(TAG, activity.getClass().getName());
		}
	}
	@Override
	public void finish() {
		try {
			super.finish();
			// Hides the soft keyboard that is still attached to the focused view's window.
			View view = getCurrentFocus();
			if (view != null && view.getWindowToken() != null) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if (allActivity != null && allActivity.size() > 0 && allActivity.contains(this)) {
				allActivity.remove(this);
			}
			for (Activity activity : allActivity) {
				LogUtil.d("finish", activity.getClass().getName());
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}

	}
	/**
	 * Base request parameters with source set to 3. Callers add their own entries to the returned
	 * map.
	 */
	public Map<String, String> getParam(){
		Map<String, String> param = new HashMap<String, String>();
		param.put("source", "3");
		return param;
	}
	public abstract void setContentView();

	public abstract void initData();

	public abstract void initListener();

	public void hideKeyboard() {
		KeyboardUtils.hideSoftInput(BaseActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// remove does nothing if finish already took this instance out. The self references are
		// then cleared.
		allActivity.remove(this);
		mContext = null;
		mActivity = null;
	}
}
