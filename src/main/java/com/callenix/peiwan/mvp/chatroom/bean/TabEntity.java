package com.callenix.peiwan.mvp.chatroom.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the order dispatch dialog: its title and icons.
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }
}
