/*
 * Builds the input bar in code as one row: an emoji button, a text box that takes the remaining
 * width, and a send button, inside a focusable popup that resizes with the soft keyboard. build
 * shows a popup at the bottom of the activity's content. When that popup is this bar, it also
 * focuses the box and asks for the keyboard after a short delay. Sending and opening the
 * emoji/game panel both end by dismissing the bar, and dismiss hides the keyboard first. Results
 * leave only through CommentEventListener.
 */
package com.callenix.peiwan.mvp.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.view.PlayGameDialog;

/** The room's chat input bar at the bottom: text box, emoji/game button and send button. */
public class CommentFooter extends PopupWindow {

    public interface CommentEventListener {
        void onSendClick(CharSequence content);

        void onEmojiClick(String type, String content);
    }

    /**
     * Indexed by the type from PlayGameDialog, so type 0 is reported as "dice". Types outside 0 to
     * 2 are dropped in showEmojiPanel.
     */
    private static final String[] GAME_TYPES = {"dice", "cyclesl", "card"};

    private final Context context;
    private final boolean canPlay;
    private final EditText etContent;
    private CommentEventListener listener;

    public CommentFooter(Context context, Boolean canPlay) {
        super(context);
        this.context = context;
        // A null Boolean counts as false.
        this.canPlay = canPlay != null && canPlay;
        int padding = SizeUtils.dp2px(8);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        TextView tvEmoji = new TextView(context);
        tvEmoji.setText("\uD83D\uDE00");
        tvEmoji.setTextSize(24);
        tvEmoji.setGravity(Gravity.CENTER);
        tvEmoji.setOnClickListener(v -> showEmojiPanel());
        layout.addView(tvEmoji, new LinearLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40)));

        etContent = new EditText(context);
        etContent.setHint("说点什么吧");
        etContent.setTextSize(14);
        etContent.setSingleLine();
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etContent.setPadding(padding * 2, 0, padding * 2, 0);
        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(Color.parseColor("#F2F2F2"));
        inputBg.setCornerRadius(SizeUtils.dp2px(18));
        etContent.setBackground(inputBg);
        // The keyboard's send action takes the same path as the send button; returning true
        // consumes that action.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 lets the box take whatever space the two fixed-width buttons
        // leave.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(36), 1);
        inputParams.leftMargin = padding;
        inputParams.rightMargin = padding;
        layout.addView(etContent, inputParams);

        TextView tvSend = new TextView(context);
        tvSend.setText("发送");
        tvSend.setTextSize(14);
        tvSend.setTextColor(Color.WHITE);
        tvSend.setGravity(Gravity.CENTER);
        GradientDrawable sendBg = new GradientDrawable();
        sendBg.setColor(Color.parseColor("#7A70BD"));
        sendBg.setCornerRadius(SizeUtils.dp2px(18));
        tvSend.setBackground(sendBg);
        tvSend.setOnClickListener(v -> send());
        layout.addView(tvSend, new LinearLayout.LayoutParams(SizeUtils.dp2px(64), SizeUtils.dp2px(36)));

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup must be focusable for the EditText to take input. INPUT_METHOD_NEEDED and
        // ADJUST_RESIZE keep the bar above the keyboard.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setAnimationStyle(R.style.comment_popwindow_anim_style);
    }

    /**
     * The window can be another popup; only when it is this bar do the focus and keyboard steps
     * run.
     */
    public void build(Activity activity, PopupWindow window) {
        // Nothing is shown over a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        window.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        if (window == this) {
            etContent.requestFocus();
            // The keyboard request is delayed 200 ms so that it comes after the popup has been
            // shown and laid out.
            etContent.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    public void setEventListener(CommentEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the EditText still has a window token to hide it
        // from.
        hideKeyboard();
        super.dismiss();
    }

    private void send() {
        // Trimmed text is sent, so whitespace-only input does nothing and stays in the box.
        CharSequence content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (listener != null) {
            listener.onSendClick(content);
        }
        // The box is cleared only after the listener has the text; the content passed is a
        // separate String, so clearing does not change it.
        etContent.setText("");
        dismiss();
    }

    private void showEmojiPanel() {
        hideKeyboard();
        PlayGameDialog dialog = new PlayGameDialog(context, canPlay, -1);
        dialog.setListener(new PlayGameDialog.PlayGameClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                // The picked position is passed on as a string together with the game's type name.
                if (listener != null && type >= 0 && type < GAME_TYPES.length) {
                    listener.onEmojiClick(GAME_TYPES[type], String.valueOf(position));
                }
            }

            @Override
            public void onEmojiClick(String em) {
                if (listener != null) {
                    listener.onEmojiClick("emoji", em);
                }
            }
        });
        // The bar closes before the panel opens. The panel's callbacks still reach the listener
        // stored here after the dismissal.
        dismiss();
        dialog.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }
}
