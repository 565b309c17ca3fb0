package com.callenix.peiwan.db;

import android.content.ContentValues;

import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.util.LoginUtils;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/**
 * The local chat database (LitePal): one-to-one messages ({@link ChatBean}, where uid is the
 * logged-in user and touid the other side of the conversation; isRead 0 means unread) and the
 * peers' cached profiles ({@link ChatUserBean}, keyed by pw_uid).
 */
public class DBManage {

    /**
     * Messages per page of the chat history.
     */
    public static final int PAGE_SIZE = 20;

    private DBManage() {
    }

    /**
     * The message with this row id, or null.
     */
    public static ChatBean find(long id) {
        return LitePal.find(ChatBean.class, id);
    }

    /**
     * The first message matching the conditions (conditions[0] is the where clause with ?, the
     * rest are its values), or null.
     */
    public static ChatBean where(String... conditions) {
        return LitePal.where(conditions).findFirst(ChatBean.class);
    }

    /**
     * Deletes the message with this row id.
     */
    public static void delete(long id) {
        LitePal.delete(ChatBean.class, id);
    }

    /**
     * Deletes the whole conversation of the logged-in user with touid.
     */
    public static void deleteAll(String touid) {
        LitePal.deleteAll(ChatBean.class, "touid = ? and uid = ?", touid, LoginUtils.getUid());
    }

    /**
     * One page of the conversation with touid, oldest first; page 1 holds the newest
     * {@link #PAGE_SIZE} messages, page 2 the ones before them, and so on. Past the oldest message
     * the list is empty.
     */
    public static List<ChatBean> findByPage(String touid, int page) {
        List<ChatBean> list = LitePal.where("touid = ? and uid = ?", touid, LoginUtils.getUid())
                .order("time desc, id desc")
                .limit(PAGE_SIZE)
                .offset(Math.max(page - 1, 0) * PAGE_SIZE)
                .find(ChatBean.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * The newest num messages of the conversation with touid (newest first).
     */
    public static List<ChatBean> findLimit(String touid, int num) {
        return LitePal.where("touid = ? and uid = ?", touid, LoginUtils.getUid())
                .order("id desc")
                .limit(Math.max(num, 0))
                .find(ChatBean.class);
    }

    /**
     * The message stored last in the conversation with touid, or null.
     */
    public static ChatBean findLast(String touid) {
        return LitePal.where("touid = ? and uid = ?", touid, LoginUtils.getUid())
                .order("id desc")
                .findFirst(ChatBean.class);
    }

    /**
     * The unread messages of the conversation with touid, in the order they were stored.
     */
    public static List<ChatBean> findUnread(String touid) {
        return LitePal.where("touid = ? and uid = ? and isRead = ?", touid, LoginUtils.getUid(), "0")
                .find(ChatBean.class);
    }

    /**
     * All unread messages of the logged-in user, in the order they were stored.
     */
    public static List<ChatBean> findUnread() {
        return LitePal.where("uid = ? and isRead = ?", LoginUtils.getUid(), "0")
                .find(ChatBean.class);
    }

    /**
     * The cached nickname of this user, or "" if unknown.
     */
    public static String findUserNick(String uid) {
        ChatUserBean user = findUser(uid);
        return user == null || user.pw_nick == null ? "" : user.pw_nick;
    }

    /**
     * The cached avatar url of this user, or "" if unknown.
     */
    public static String findUserAvatar(String uid) {
        ChatUserBean user = findUser(uid);
        return user == null || user.avatar == null ? "" : user.avatar;
    }

    /**
     * Stores the local file a voice message (whose content is its uploaded file id) was
     * downloaded to.
     */
    public static void updateVoicePath(String fileID, String filePath) {
        ContentValues values = new ContentValues();
        values.put("file", filePath);
        LitePal.updateAll(ChatBean.class, values, "content = ?", fileID);
    }

    private static ChatUserBean findUser(String uid) {
        if (uid == null) {
            return null;
        }
        return LitePal.where("pw_uid = ?", uid).findFirst(ChatUserBean.class);
    }
}
