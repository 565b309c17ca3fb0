/*
 * Binds the loading dialog's animated image and text view by id from the given view; unbind clears
 * both fields and may run only once, since a second call throws IllegalStateException.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class ChatRoomLoadingDialog_ViewBinding implements Unbinder {
    private ChatRoomLoadingDialog target;

    public ChatRoomLoadingDialog_ViewBinding(ChatRoomLoadingDialog target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the source view, and the message names the
        // field.
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", ImageView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatRoomLoadingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gifLoading = null;
        target.tvLoading = null;
    }
}
