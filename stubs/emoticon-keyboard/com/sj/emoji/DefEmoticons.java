// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package com.sj.emoji;

/**
 * The default emoji set: the Unicode emoticon faces U+1F600 to U+1F64F.
 */
public class DefEmoticons {
    public static final EmojiBean[] sEmojiArray = build(0x1F600, 0x1F64F);

    private static EmojiBean[] build(int first, int last) {
        EmojiBean[] beans = new EmojiBean[last - first + 1];
        for (int codePoint = first; codePoint <= last; codePoint++) {
            beans[codePoint - first] = new EmojiBean(new String(Character.toChars(codePoint)));
        }
        return beans;
    }
}
