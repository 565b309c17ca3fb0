// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.data;

/**
 * An emoticon whose content is the text it puts into the message.
 */
public class EmoticonEntity {
    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
