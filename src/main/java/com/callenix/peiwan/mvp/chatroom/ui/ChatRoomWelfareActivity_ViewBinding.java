/*
 * Binds ChatRoomWelfareActivity's close and join images into its fields and sends taps on both to
 * the one onViewClicked(View) handler. Each view is found once, cast to ImageView for the activity
 * field, and also kept in a private field. After the activity fields are nulled, unbind uses these
 * private copies to detach the listeners. unbind drops target first, so a repeat call throws
 * IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ChatRoomWelfareActivity_ViewBinding implements Unbinder {
    private ChatRoomWelfareActivity target;

    /**
     * These are the same view objects as the activity fields. They stay here because unbind nulls
     * those fields before detaching listeners.
     */
    private View ivCloseView;
    private View ivJoinRoomView;

    @UiThread
    public ChatRoomWelfareActivity_ViewBinding(ChatRoomWelfareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomWelfareActivity_ViewBinding(final ChatRoomWelfareActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view's error points at
        // both uses.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so the handler's switch on its id can tell close
                // from join.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_joinRoom, "field 'ivJoinRoom' and method 'onViewClicked'");
        target.ivJoinRoom = Utils.castView(view, R.id.iv_joinRoom, "field 'ivJoinRoom'", ImageView.class);
        ivJoinRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomWelfareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivJoinRoom = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivJoinRoomView.setOnClickListener(null);
        ivJoinRoomView = null;
    }
}
