// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.interfaces;

/**
 * Told of a tap on an emoticon (o is the EmojiBean or EmoticonEntity) or, with isDelBtn true and
 * o null, on the delete button. The keyboard reports taps with actionType 1 (text emoticon).
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
