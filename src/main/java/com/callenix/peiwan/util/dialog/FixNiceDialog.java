/*
 * A base for NiceDialog fragments that adds them with commits that tolerate state loss, so showing
 * or dismissing after the host has saved its state does not throw. It also binds a subclass's
 * ButterKnife views to the dialog's content view.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import java.lang.reflect.Field;

public abstract class FixNiceDialog extends BaseNiceDialog {

    @Override
    public void show(FragmentManager manager, String tag) {
        //dialog不为空，且已经显示了则不再处理
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()){
            return;
        }
        // This override bypasses the base show, so it sets DialogFragment's private mDismissed and
        // mShownByMe flags through reflection. If the fields are absent, the error is printed and
        // the fragment is added anyway.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            dismissed.set(this, false);
            shown.set(this, true);
            dismissed.setAccessible(false);
            shown.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }



    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ButterKnife.bind(this,holder.getConvertView());
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        // An already-added fragment is returned unchanged, and a fragment without a tag gets the
        // current time in milliseconds as its tag. commitNow adds it before this method returns.
        if (isAdded()) {
            return this;
        }

        FragmentTransaction ft = manager.beginTransaction();
        String tag = getTag();
        if (tag == null) {
            tag = String.valueOf(System.currentTimeMillis());
        }
        ft.add(this, tag);
        ft.commitNowAllowingStateLoss();

        return this;
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }
}
