// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.adpater;

import sj.keyboard.data.EmoticonPageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon sets an emoticon keyboard shows, in order.
 */
public class PageSetAdapter {
    private final List<EmoticonPageSetEntity<?>> pageSetEntityList = new ArrayList<>();

    public void add(EmoticonPageSetEntity<?> pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
    }

    public List<EmoticonPageSetEntity<?>> getPageSetEntityList() {
        return pageSetEntityList;
    }
}
