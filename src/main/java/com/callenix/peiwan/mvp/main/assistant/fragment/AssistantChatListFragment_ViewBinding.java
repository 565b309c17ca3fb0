/*
 * Links the fragment's layoutEntry field to its layout view when bound and clears it on unbind.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AssistantChatListFragment_ViewBinding implements Unbinder {

    private AssistantChatListFragment target;

    public AssistantChatListFragment_ViewBinding(AssistantChatListFragment target, View source) {
        View view = source;
        this.target = target;
        // Throws if the view is missing or not a ConstraintLayout, and the message names
        // layoutEntry.
        target.layoutEntry = Utils.findRequiredViewAsType(view, R.id.layout_recommend_task_entry, "field 'layoutEntry'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AssistantChatListFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEntry = null;

    }
}
