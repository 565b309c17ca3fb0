/*
 * Connects ChatRoomLoveWallActivity to its layout: the constructor fills three required view
 * fields and makes a debounced tap on the back image call onViewClicked. The one-argument
 * constructor searches under the window's decor view, and the two-argument constructor does the
 * real work. unbind clears target first, so only the first call succeeds; it then nulls the
 * activity fields and removes the back listener.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class ChatRoomLoveWallActivity_ViewBinding implements Unbinder {
    private ChatRoomLoveWallActivity target;

    /**
     * The back image has no field on the activity. Its view is kept here only so unbind can remove
     * the listener.
     */
    private View backIvView;

    @UiThread
    public ChatRoomLoveWallActivity_ViewBinding(ChatRoomLoveWallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomLoveWallActivity_ViewBinding(final ChatRoomLoveWallActivity target, View source) {
        this.target = target;

        View view;
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SViewPager.class);
        target.chatRoomLoveTitleRl = Utils.findRequiredViewAsType(source, R.id.chat_room_love_title_rl, "field 'chatRoomLoveTitleRl'", RelativeLayout.class);
        // If the layout has no back_iv, findRequiredView throws at bind time with this
        // description.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomLoveWallActivity target = this.target;
        // A second unbind stops here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;
        target.chatRoomLoveTitleRl = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
