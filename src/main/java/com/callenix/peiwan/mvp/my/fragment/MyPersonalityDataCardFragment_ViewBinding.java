/*
 * Wires MyPersonalityDataCardFragment to its layout: it looks up the action text, grid and
 * empty-state container by id, stores them in the fragment's fields, and routes clicks on the
 * action text and empty-state text to onViewClicked through DebouncingOnClickListener. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.callenix.peiwan.mvp.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MyPersonalityDataCardFragment_ViewBinding implements Unbinder {
    private MyPersonalityDataCardFragment target;

    /**
     * Clicked views are kept so unbind can remove their listeners.
     */
    private View viewSenTv;
    private View viewEmptyTv;

    public MyPersonalityDataCardFragment_ViewBinding(final MyPersonalityDataCardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.item_my_personality_data_card_sen_tv, "field 'itemMyPersonalityDataCardSenTv' and method 'onViewClicked'");
        target.itemMyPersonalityDataCardSenTv = Utils.castView(view, R.id.item_my_personality_data_card_sen_tv, "field 'itemMyPersonalityDataCardSenTv'", TextView.class);
        viewSenTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.itemMypersonalityDataCardRv = Utils.findRequiredViewAsType(source, R.id.item_mypersonality_data_card_rv, "field 'itemMypersonalityDataCardRv'", RecyclerView.class);
        target.itemMyPersonalityDataCardEmptyRl = Utils.findRequiredViewAsType(source, R.id.item_my_personality_data_card_empty_rl, "field 'itemMyPersonalityDataCardEmptyRl'", RelativeLayout.class);
        // The empty-state text has no field; it is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.item_my_personality_data_card_empty_tv, "method 'onViewClicked'");
        viewEmptyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyPersonalityDataCardFragment target = this.target;
        // Clearing target makes a second unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemMyPersonalityDataCardSenTv = null;
        target.itemMypersonalityDataCardRv = null;
        target.itemMyPersonalityDataCardEmptyRl = null;

        viewSenTv.setOnClickListener(null);
        viewSenTv = null;
        viewEmptyTv.setOnClickListener(null);
        viewEmptyTv = null;
    }
}
