/*
 * Holds one tab of the room list: id, name, the two icon fields and a select flag. The icon fields
 * have getters but no setters, and select is the one field a caller flips to mark the chosen tab.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * A room list tab (tag): icons for selected (android_1) and unselected (android_0).
 */
public class ChatRoomTagsBean extends BaseBean {
    private String tag_id;
    private String name;
    private String android_0;
    private String android_1;
    /**
     * Starts false, so a new tab is unselected until setSelect(true).
     */
    private boolean select;

    public String getTag_id() {
        return tag_id;
    }

    public String getName() {
        return name;
    }

    public String getAndroid_0() {
        return android_0;
    }

    public String getAndroid_1() {
        return android_1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
