// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package com.sj.emoji;

/**
 * One emoji character.
 */
public class EmojiBean {
    public final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
