/*
 * Fragment counterpart to the activity base. onAttach keeps the context as both Context and
 * Activity. onCreateView inflates the subclass layout, binds ButterKnife, registers with EventBus
 * when requested and not yet registered, and then runs initData and initListener before returning
 * the view. Bindings are released in onDestroyView and the EventBus registration in onDestroy, so
 * the registration can outlive several view recreations.
 */
package com.callenix.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.baselibrary.witget.LoadingProgressBar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IBaseView {

    protected View contentView;
    protected Activity mActivity;
    protected Context mContext;
    private LoadingProgressBar loadingProgressBar;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The isRegistered check matters because onCreateView can run again after onDestroyView
        // while the fragment is still registered. It stops a second register call.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initData();
        initListener();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    //设置是否使用eventbus
    protected Boolean isEventBus() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus()) EventBus.getDefault().unregister(this);
    }

    /**
     * 封装系统findViewById方法
     * 从contentView里面找
     *
     * @param resId
     * @return View
     */
    public View findViewById(int resId) {
        // Returns null before onCreateView has produced a view.
        if (contentView != null)
            return contentView.findViewById(resId);
        else return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        if (loadingProgressBar == null)
            loadingProgressBar = new LoadingProgressBar(mContext);
        loadingProgressBar.loadingShow();
    }

    @Override
    public void showLoading(String msg) {
        if (loadingProgressBar == null)
            loadingProgressBar = new LoadingProgressBar(mContext);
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
}
