// Stand-in for the app's backend: the users' notices (follow notices, praise of their posts, system and order messages) with the messages tab's rows for them, and reports of users, posts, chat messages and rooms.
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's notices newest first, by list type: "notice", "admin" and "order" (NoticeMessageActivity), "praised"
 * (PraiseMessageActivity), "system" (SystemMessageActivity), "flash" (FlashOrderMessageActivity). A new notice puts the list's row on
 * top of the messages tab (Accounts.User.notices, MessageListBean) with one more unread; reading
 * the list's first page marks it read. Callers hold the server's lock.
 */
final class Notices {

    static final String NOTICE = "notice";
    static final String PRAISED = "praised";
    static final String SYSTEM = "system";
    /** The flash-order messages' row (FlashOrderMessageActivity lists the requests themselves, Flash). */
    static final String FLASH = "flash";
    /** NoticeMessageActivity's 系统消息 (coupons, room invites) and 订单消息 lists. */
    static final String ADMIN = "admin";
    static final String ORDER = "order";

    /** show_type of a notice from a user: "contact" opens a chat with chat_uid. */
    static final int SHOW_CHAT = 100;
    /** show_type of a praise of a post: opens the post (relatedid). */
    static final int SHOW_POST = 1;
    /** show_type of an admin notice: 1 opens the coupons, 2 joins the room relatedid. */
    static final int SHOW_COUPONS = 1;
    static final int SHOW_ROOM = 2;
    /** show_type of an order notice: opens the user's orders. */
    static final int SHOW_ORDERS = 1;

    /** The reasons of AccusationActivity, by report_level 1..7. */
    private static final int REPORT_LEVELS = 7;

    private static final class Notice {
        final String type;
        final int showType;
        final String fromUid;
        final String note;
        final String relatedid;
        final long time = System.currentTimeMillis();

        Notice(String type, int showType, String fromUid, String note, String relatedid) {
            this.type = type;
            this.showType = showType;
            this.fromUid = fromUid;
            this.note = note;
            this.relatedid = relatedid;
        }
    }

    /** One report as the operators read it: source 1 profile, 2 chat, 3 room; "sns" a post, "chat" a chat message. */
    private static final class Report {
        final String reporterUid;
        final String source;
        final String target;
        final String reason;

        Report(String reporterUid, String source, String target, String reason) {
            this.reporterUid = reporterUid;
            this.source = source;
            this.target = target;
            this.reason = reason;
        }
    }

    private final Accounts accounts;
    /** uid -> notices, newest first. */
    private final Map<String, List<Notice>> byUid = new LinkedHashMap<>();
    private final List<Report> reports = new ArrayList<>();

    Notices(Accounts accounts) {
        this.accounts = accounts;
    }

    // ---------------------------------------------------------------- posted by the other areas

    /** A notice from a user (a follow...): "联系Ta" opens a chat with them. */
    void fromUser(Accounts.User to, Accounts.User from, String note) {
        add(to, new Notice(NOTICE, SHOW_CHAT, from.uid, note, ""));
    }

    /** from praised to's post. */
    void praised(Accounts.User to, Accounts.User from, int postId) {
        if (to == from) {
            return;
        }
        add(to, new Notice(PRAISED, SHOW_POST, from.uid, from.nickname + " 赞了你的动态", String.valueOf(postId)));
    }

    /** from commented on or replied to to's post or comment (an interaction, like a praise). */
    void commented(Accounts.User to, Accounts.User from, int postId, String note) {
        if (to == from) {
            return;
        }
        add(to, new Notice(PRAISED, SHOW_POST, from.uid, note, String.valueOf(postId)));
    }

    /** A system message to the user. */
    void system(Accounts.User to, String note) {
        add(to, new Notice(SYSTEM, 0, "", note, ""));
    }

    /** A flash request pushed to the playmate. */
    void flash(Accounts.User to, String note) {
        add(to, new Notice(FLASH, 0, "", note, ""));
    }

    /** A system notice of NoticeMessageActivity: show_type SHOW_COUPONS, or SHOW_ROOM with the room's id. */
    void admin(Accounts.User to, int showType, String note, String roomId) {
        add(to, new Notice(ADMIN, showType, "", note, roomId));
    }

    /** A change of one of the user's orders. */
    void order(Accounts.User to, String note) {
        add(to, new Notice(ORDER, SHOW_ORDERS, "", note, ""));
    }

    /** The answer of a list the user read (v1/getTypeMsg.json of another area): its row is marked read. */
    MockResponse read(Incoming in, MockResponse answer) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user != null) {
            markRead(user, in.param("type"));
        }
        return answer;
    }

    // ---------------------------------------------------------------- endpoints

    /** v1/getTypeMsg.json: token, type, page; one page of the user's notices of that type (NoticeMessageBean). */
    MockResponse typeList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String type = in.param("type");
        List<JsonObject> rows = new ArrayList<>();
        for (Notice n : notices(user)) {
            if (!n.type.equals(type)) {
                continue;
            }
            Accounts.User from = accounts.byUid(n.fromUid);
            JsonObject o = new JsonObject();
            o.addProperty("show_type", n.showType);
            o.addProperty("title", "");
            o.addProperty("author", from != null ? from.nickname : author(type));
            o.addProperty("avatar", from != null ? from.avatar : "");
            o.addProperty("note", n.note);
            o.addProperty("date", date(n.time));
            o.addProperty("notice_img", "");
            o.addProperty("notice_url", "");
            o.addProperty("relatedid", n.relatedid.isEmpty() ? "0" : n.relatedid);
            o.addProperty("room_id", 0);
            o.addProperty("chat_uid", from != null && n.showType == SHOW_CHAT ? Integer.parseInt(from.uid) : 0);
            rows.add(o);
        }
        markRead(user, type);
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v1/messageLists.json (Api.SYSTEM_MESSAGE): token, page; the user's system messages (SystemMessageBean). */
    MockResponse systemList(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Notice n : notices(user)) {
            if (n.type.equals(SYSTEM)) {
                JsonObject o = new JsonObject();
                o.addProperty("author", author(SYSTEM));
                o.addProperty("authorid", "0");
                o.addProperty("note", n.note);
                o.addProperty("date", date(n.time));
                o.addProperty("avatar", "");
                rows.add(o);
            }
        }
        markRead(user, SYSTEM);
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /**
     * v2/report.json: a user reported from a profile (source 1) or a chat (source 2) with
     * reported_uid, report_level and is_block "1" to block them too (the settings' block list);
     * or a room (source 3, room_id).
     */
    MockResponse report(Incoming in, Settings settings, Rooms rooms) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String reason = reason(in.param("report_level"));
        if (reason == null) {
            return Reply.fail("请选择举报原因");
        }
        String source = in.param("source");
        if ("3".equals(source)) {
            String roomId = in.param("room_id");
            if (roomId == null || rooms.room(roomId) == null) {
                return Reply.fail("房间不存在");
            }
            return reported(user, new Report(user.uid, source, roomId, reason));
        }
        if (!"1".equals(source) && !"2".equals(source)) {
            return Reply.fail("举报来源不正确");
        }
        Accounts.User other = accounts.byUid(in.param("reported_uid"));
        if (other == null) {
            return Reply.fail("该用户不存在");
        }
        if (other == user) {
            return Reply.fail("不能举报自己");
        }
        if ("1".equals(in.param("is_block"))) {
            settings.block(user, other);
        }
        return reported(user, new Report(user.uid, source, other.uid, reason));
    }

    /** v2/snsReport.json: a post (sns_id) reported with the reason's words (content). */
    MockResponse reportPost(Incoming in, Feed feed) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String content = in.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("请选择举报原因");
        }
        Feed.Post post = feed.post(in.param("sns_id"));
        if (post == null) {
            return Reply.fail("动态不存在或已删除");
        }
        if (post.uid.equals(user.uid)) {
            return Reply.fail("不能举报自己的动态");
        }
        return reported(user, new Report(user.uid, "sns", String.valueOf(post.id), content.trim()));
    }

    /** v2/chatReport.json: chat_one_id, a message the user got in a one-to-one chat. */
    MockResponse reportChat(Incoming in, SocketHub socket) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject message = socket.chat(in.param("chat_one_id"));
        if (message == null || !message.get("to_uid").getAsString().equals(user.uid)) {
            return Reply.fail("消息不存在");
        }
        return reported(user, new Report(user.uid, "chat", message.get("chat_id").getAsString(), "聊天消息"));
    }

    // ---------------------------------------------------------------- helpers

    private MockResponse reported(Accounts.User user, Report report) {
        reports.add(report);
        system(user, "你的举报（" + report.reason + "）已收到，我们会尽快核实处理。");
        return Reply.ok("举报成功", (String) null);
    }

    private static String reason(String level) {
        String[] reasons = {"诈骗", "色情", "侵权", "广告", "第三方交易", "其他原因", "侮辱诋毁"};
        try {
            int n = Integer.parseInt(level);
            return n >= 1 && n <= REPORT_LEVELS ? reasons[n - 1] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Notice> notices(Accounts.User user) {
        List<Notice> list = byUid.get(user.uid);
        if (list == null) {
            list = new ArrayList<>();
            byUid.put(user.uid, list);
        }
        return list;
    }

    private void add(Accounts.User to, Notice n) {
        notices(to).add(0, n);
        JsonObject row = takeRow(to, n.type);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("type", n.type);
            row.addProperty("touid", "");
            row.addProperty("author", author(n.type));
            row.addProperty("avatar", "");
            row.addProperty("unread", "0");
        }
        row.addProperty("note", n.note);
        row.addProperty("dateline", (int) (n.time / 1000));
        row.addProperty("unread", String.valueOf(Integer.parseInt(row.get("unread").getAsString()) + 1));
        to.notices.add(0, row);
    }

    /** Removes and returns the user's messages tab row of this type, or null. */
    private static JsonObject takeRow(Accounts.User user, String type) {
        JsonObject row = null;
        for (Iterator<JsonObject> it = user.notices.iterator(); it.hasNext(); ) {
            JsonObject r = it.next();
            if (r.get("type").getAsString().equals(type)) {
                row = r;
                it.remove();
            }
        }
        return row;
    }

    private static void markRead(Accounts.User user, String type) {
        for (JsonObject r : user.notices) {
            if (r.get("type").getAsString().equals(type)) {
                r.addProperty("unread", "0");
            }
        }
    }

    private static String author(String type) {
        switch (type) {
            case PRAISED:
                return "互动消息";
            case SYSTEM:
            case ADMIN:
                return "系统消息";
            case FLASH:
                return "抢单中心";
            case ORDER:
                return "订单消息";
            default:
                return "消息通知";
        }
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
