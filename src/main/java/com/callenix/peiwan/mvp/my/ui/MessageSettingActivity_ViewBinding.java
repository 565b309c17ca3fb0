/*
 * Binds MessageSettingActivity's greeting input and counter label and attaches a text watcher that
 * forwards each finished edit to editTextDetailChange. The watcher and its view are kept so unbind
 * can remove exactly that watcher. unbind clears the activity fields and may run only once.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callenix.peiwan.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    private View messageSettingsEtView;
    /**
     * Stored because removeTextChangedListener needs the same instance that was added.
     */
    private TextWatcher messageSettingsEtWatcher;

    public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.message_settings_et, "field 'messageSettingsEt' and method 'editTextDetailChange'");
        target.messageSettingsEt = Utils.castView(view, R.id.message_settings_et, "field 'messageSettingsEt'", EditText.class);
        messageSettingsEtView = view;
        // Only afterTextChanged forwards; the other two callbacks are empty, so the counter
        // updates once per edit with the final text.
        messageSettingsEtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.editTextDetailChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(messageSettingsEtWatcher);
        // Bound after the watcher is added; a watcher callback fired before this line would find
        // the counter field still null.
        target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageSettingActivity target = this.target;
        // A repeated unbind throws instead of silently removing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageSettingsEt = null;
        target.idEditorDetailFontCount = null;

        ((TextView) messageSettingsEtView).removeTextChangedListener(messageSettingsEtWatcher);
        // The watcher is removed before these references are dropped, so the input no longer calls
        // into the released activity.
        messageSettingsEtWatcher = null;
        messageSettingsEtView = null;
    }
}
