/*
 * Base fragment that inflates getLayoutId, binds ButterKnife views to that root, and then passes
 * the root to initView. On destroy it looks up a field named presenter by reflection and calls its
 * cancelHttp, which cancels requests that BasePresenter tagged. It also offers a plain form POST
 * and a findViewById limited to its own root view.
 */
package com.callenix.peiwan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View contentView;
    Unbinder unbinder;
    protected Activity mActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        // The attaching context is cast to Activity, so the fragment must be hosted by an
        // Activity.
        mActivity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is released in onDestroyView. initView runs after binding, so bound fields
        // are already set.
        unbinder = ButterKnife.bind(this, contentView);
        initView(contentView, savedInstanceState);
        return contentView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // getDeclaredField searches only the concrete subclass. A presenter field declared in
            // a superclass is not found, and nothing is cancelled.
            Field presenterField = getClass().getDeclaredField("presenter");
            presenterField.setAccessible(true);
            Object object = presenterField.get(this);
            if (object != null) {
                // Any presenter type with a public no-argument cancelHttp works. A missing field
                // or method ends up in the catch, where it is only printed.
                Method method = object.getClass().getMethod("cancelHttp");
                if (null != method) {
                    method.setAccessible(true);
                    method.invoke(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void okHttpPost(String url, Map<String, String> params, Callback callback) {

        // Unlike BasePresenter.okHttpPost, this sends no extra headers and sets no tag, so
        // cancelHttp does not stop these requests.
        PostFormBuilder post = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            post.addParams(entry.getKey(), entry.getValue());
        }
        post.build().execute(callback);
    }

    // 布局视图id
    protected abstract int getLayoutId();

    // 在对应fragment中实现的方法
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * findViewById.
     *
     * @param resId resId
     */
    public View findViewById(int resId) {
        // Returns null before onCreateView has set contentView.
        if (contentView != null) {
            return contentView.findViewById(resId);
        } else {
            return null;
        }
    }
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(mActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
