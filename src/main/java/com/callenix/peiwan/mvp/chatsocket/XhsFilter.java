/*
 * Walks a message text by code point. Each code point between the first and last default emoji,
 * inclusive, is either handed to the listener or given an absolute size span on the spannable. Any
 * code point inside that range counts, including ones that are not in the emoji array.
 */
package com.callenix.peiwan.mvp.chatsocket;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.sj.emoji.DefEmoticons;

/** Finds the keyboard's emoji in a message and sizes each one to the given font size. */
public class XhsFilter {

    public interface EmojiDisplayListener {
        void onEmojiDisplay(Context context, Spannable spannable, String emoji, int fontSize, int start, int end);
    }

    /**
     * Range bounds are read once, at class load, from the first code point of the first and last
     * array entries.
     */
    private static final int FIRST = Character.codePointAt(DefEmoticons.sEmojiArray[0].emoji, 0);
    private static final int LAST = Character.codePointAt(DefEmoticons.sEmojiArray[DefEmoticons.sEmojiArray.length - 1].emoji, 0);

    private XhsFilter() {
    }

    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence text, int fontSize,
                                            EmojiDisplayListener listener) {
        if (spannable == null || text == null) {
            return spannable;
        }
        // Only positions present in both the text and the spannable are scanned, so spans stay
        // inside the spannable.
        int length = Math.min(text.length(), spannable.length());
        int i = 0;
        while (i < length) {
            int codePoint = Character.codePointAt(text, i);
            // end is clamped so that a surrogate pair cut off at length cannot run past it.
            int end = Math.min(i + Character.charCount(codePoint), length);
            if (codePoint >= FIRST && codePoint <= LAST) {
                if (listener != null) {
                    listener.onEmojiDisplay(context, spannable, text.subSequence(i, end).toString(), fontSize, i, end);
                } else {
                    spannable.setSpan(new AbsoluteSizeSpan(fontSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i = end;
        }
        return spannable;
    }
}
