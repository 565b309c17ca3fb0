/*
 * Abstract dialog base that fulfils IBaseView by forwarding loading and toast calls to the host
 * BaseActivity captured in onAttach, and destroys the subclass's presenter when the view is torn
 * down. A nested LoadingDialog lets callers choose the background dim level.
 */
package com.callenix.peiwan.util.dialog;

import android.content.Context;

import com.callenix.baselibrary.base.BaseActivity;
import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.baselibrary.witget.LoadingProgressBar;

public abstract class MvpNiceDialog extends FixNiceDialog implements IBaseView {
    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws; view calls before attach would
        // find activity null.
        activity = (BaseActivity) context;
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void showLoading(String message) {
        activity.showLoading(message);
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void msgToast(String msg) {
        activity.msgToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getPresenter must return a non-null presenter whenever the view is destroyed.
        getPresenter().onDestroy();
    }

    protected abstract IBasePresenter getPresenter();

    /**
     * 可设置背景遮罩透明度的加载框
     */
    public static class LoadingDialog extends LoadingProgressBar {
        /**
         * Passed to Window.setDimAmount, whose range runs from 0, no dimming, to 1, fully dark.
         */
        private float dimAmount;

        public LoadingDialog(Context context, float dimAmount) {
            super(context);
            this.dimAmount = dimAmount;
        }

        @Override
        protected void initDialog() {
            super.initDialog();
            // Set after the parent's setup, so this value replaces any dim applied there.
            getWindow().setDimAmount(dimAmount);
        }
    }
}
