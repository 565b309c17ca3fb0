/*
 * Looks up the red-packet screen's views by id and stores them in the activity's fields, and
 * connects the back view to the activity's click handler. The constructor does all lookups once,
 * against a given root view or by default the window's decor view. unbind reverses this: it nulls
 * the fields and removes the listener, and it may run only once per binding.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class LedRedPacketActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets this to null, and a second unbind call detects
     * that null and throws.
     */
    private LedRedPacketActivity target;

    /**
     * The back view is not stored on the activity, so this field is the only way unbind can reach
     * it to remove its listener.
     */
    private View viewIvBack;

    /**
     * Uses the whole window's decor view as the search root, so the activity's content view must
     * already be set or the required lookups below throw.
     */
    public LedRedPacketActivity_ViewBinding(LedRedPacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a wrong view type throws an IllegalStateException
     * that includes the description string, such as "field 'tvPacketNote'".
     */
    public LedRedPacketActivity_ViewBinding(final LedRedPacketActivity target, View source) {
        this.target = target;

        View view;
        target.imgPacketUser = Utils.findRequiredViewAsType(source, R.id.img_packet_user, "field 'imgPacketUser'", ImageView.class);
        target.tvPacketUser = Utils.findRequiredViewAsType(source, R.id.tv_packet_user, "field 'tvPacketUser'", TextView.class);
        target.tvPacketNote = Utils.findRequiredViewAsType(source, R.id.tv_packet_note, "field 'tvPacketNote'", TextView.class);
        target.tvPacketPickMoney = Utils.findRequiredViewAsType(source, R.id.tv_packet_pick_money, "field 'tvPacketPickMoney'", TextView.class);
        target.tvPacketDetail = Utils.findRequiredViewAsType(source, R.id.tv_packet_detail, "field 'tvPacketDetail'", TextView.class);
        target.tvPacketSurplus = Utils.findRequiredViewAsType(source, R.id.tv_packet_surplus, "field 'tvPacketSurplus'", TextView.class);
        target.recyclePeople = Utils.findRequiredViewAsType(source, R.id.recycle_people, "field 'recyclePeople'", RecyclerView.class);
        target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // The debouncing listener lets a rapid double tap reach the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments because only this one view is wired to it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LedRedPacketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPacketUser = null;
        target.tvPacketUser = null;
        target.tvPacketNote = null;
        target.tvPacketPickMoney = null;
        target.tvPacketDetail = null;
        target.tvPacketSurplus = null;
        target.recyclePeople = null;
        target.myLayout = null;

        // Removing the listener drops the anonymous class and its captured reference to the
        // activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
