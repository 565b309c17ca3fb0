/*
 * ButterKnife binding that finds layout_recommend_task_entry in the source view and assigns it,
 * typed as ConstraintLayout, to the fragment's layoutEntry. unbind clears that field and the
 * stored target.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class AssistantStatusFragment_ViewBinding implements Unbinder {
    private AssistantStatusFragment target;

    public AssistantStatusFragment_ViewBinding(AssistantStatusFragment target, View source) {
        this.target = target;

        target.layoutEntry = Utils.findRequiredViewAsType(source, R.id.layout_recommend_task_entry, "field 'layoutEntry'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AssistantStatusFragment target = this.target;
        // A second unbind call throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEntry = null;
    }
}
