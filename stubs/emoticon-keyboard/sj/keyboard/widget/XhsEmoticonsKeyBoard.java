// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * A chat input bar: voice/text switch, message box (or the hold-to-talk button in voice mode),
 * emoticon button, "+" button for the added function view, and a send button that replaces "+"
 * while there is text. Under the bar a FuncLayout shows the emoticon pages or the function view.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {
    private static final int FUNC_TYPE_EMOTICON = -1;
    private static final int FUNC_TYPE_APPS = -2;
    private static final int FUNC_HEIGHT_DP = 250;

    private final EmoticonsEditText etChat;
    private final Button btnVoice;
    private final TextView btnVoiceOrText;
    private final TextView btnFace;
    private final TextView btnMultimedia;
    private final Button btnSend;
    private final FuncLayout funcLayout;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    /**
     * Views are built in code with fixed texts, sizes and colors, and attrs are not read for
     * styling; the library inflates its keyboard layout from resources.
     */
    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(6), dp(6), dp(6), dp(6));
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnVoiceOrText = iconButton(context, "\uD83C\uDFA4");
        bar.addView(btnVoiceOrText);

        FrameLayout inputBox = new FrameLayout(context);
        bar.addView(inputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        inputBox.addView(etChat, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        btnVoice = new Button(context);
        btnVoice.setText("按住 说话");
        btnVoice.setVisibility(GONE);
        inputBox.addView(btnVoice, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnFace = iconButton(context, "\u263A");
        bar.addView(btnFace);
        btnMultimedia = iconButton(context, "+");
        bar.addView(btnMultimedia);
        btnSend = new Button(context);
        btnSend.setText("发送");
        btnSend.setVisibility(GONE);
        bar.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        funcLayout = new FuncLayout(context);
        // The panel is fixed at 250dp here, while the library sizes it to the last measured soft
        // keyboard height.
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(FUNC_HEIGHT_DP)));

        btnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnVoice.getVisibility() == VISIBLE) {
                    showText();
                    EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
                } else {
                    showVoice();
                }
            }
        });
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(FUNC_TYPE_EMOTICON);
            }
        });
        btnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFunc(FUNC_TYPE_APPS);
            }
        });
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    funcLayout.hideAllFuncView();
                }
                return false;
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                btnSend.setVisibility(empty ? GONE : VISIBLE);
                btnMultimedia.setVisibility(empty ? VISIBLE : GONE);
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /**
     * Shows the emoticon sets of the adapter on the emoticon panel.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        funcLayout.addFuncView(FUNC_TYPE_EMOTICON, new EmoticonsPageView(getContext(), pageSetAdapter));
    }

    /**
     * The view the "+" button opens.
     */
    public void addFuncView(View view) {
        funcLayout.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    /**
     * Closes the soft keyboard and the function panel.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
        funcLayout.hideAllFuncView();
    }

    private void toggleFunc(int key) {
        if (funcLayout.getCurrentFuncKey() == key) {
            funcLayout.hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
        } else {
            showText();
            EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
            funcLayout.showFuncView(key);
        }
    }

    private void showVoice() {
        reset();
        etChat.setVisibility(GONE);
        btnVoice.setVisibility(VISIBLE);
        btnVoiceOrText.setText("\u2328");
    }

    private void showText() {
        btnVoice.setVisibility(GONE);
        etChat.setVisibility(VISIBLE);
        btnVoiceOrText.setText("\uD83C\uDFA4");
    }

    private TextView iconButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        button.setLayoutParams(new LayoutParams(dp(40), dp(40)));
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
