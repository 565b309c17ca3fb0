package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.io.File;

/**
 * A room background image file found on the device (roomimg/bgmap_<pos>.png, the name
 * RoomUtil.roomBackground reads); pos is the background number taken from the file name, 0 when
 * the name holds no number.
 */
public class BgMapBean extends BaseBean {
    private File file;
    private int pos;

    public BgMapBean(File file) {
        this.file = file;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        try {
            pos = Integer.parseInt((dot > 0 ? name.substring(0, dot) : name).replaceFirst("^bgmap_", ""));
        } catch (NumberFormatException e) {
            pos = 0;
        }
    }

    public File getFile() {
        return file;
    }

    public int getPos() {
        return pos;
    }
}
