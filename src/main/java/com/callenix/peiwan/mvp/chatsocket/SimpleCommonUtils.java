package com.callenix.peiwan.mvp.chatsocket;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;

import java.util.Arrays;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * Sets up the chat screen's emoticon keyboard. Its emoticons are the default Unicode emoji set,
 * which text views draw by themselves: a message keeps them as plain characters.
 */
public class SimpleCommonUtils {

    private SimpleCommonUtils() {
    }

    /**
     * Prepares the message box for emoticons. Unicode emoji need no filter turning codes into
     * images, so the box only gets its text as typed.
     */
    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
        etContent.setFilters(new android.text.InputFilter[0]);
    }

    /**
     * The emoticon sets of the keyboard: the default emoji, whose taps go to the listener.
     */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(new EmoticonPageSetEntity<EmojiBean>(Arrays.asList(DefEmoticons.sEmojiArray),
                emoticonClickListener));
        return adapter;
    }

    /**
     * The emoticon keyboard's delete button: removes the selection, or else the character (a whole
     * emoji, even one of two UTF-16 units) before the cursor.
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        int before = Character.offsetByCodePoints(text, start, -1);
        text.delete(before, start);
    }

    /**
     * Shows a message's text with its emoticons (Unicode emoji, drawn as they are).
     */
    public static void spannableEmoticonFilter(TextView tv, String content) {
        tv.setText(content == null ? "" : content);
    }
}
