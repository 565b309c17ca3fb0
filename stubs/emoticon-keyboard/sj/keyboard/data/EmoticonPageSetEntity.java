// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.data;

import sj.keyboard.interfaces.EmoticonClickListener;

import java.util.List;

/**
 * A set of emoticons (EmojiBean or EmoticonEntity) shown over as many pages as needed, and the
 * listener told of a click on one of them or on the page's delete button.
 */
public class EmoticonPageSetEntity<T> {
    private final List<T> emoticonList;
    private final EmoticonClickListener listener;

    public EmoticonPageSetEntity(List<T> emoticonList, EmoticonClickListener listener) {
        this.emoticonList = emoticonList;
        this.listener = listener;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public EmoticonClickListener getEmoticonClickListener() {
        return listener;
    }
}
