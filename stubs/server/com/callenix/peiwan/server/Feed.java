// Stand-in for the app's backend: the feed of posts (dynamics), their praise, comments and replies, topics and who follows what.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Posts newest first, each with its praises and comments (a comment holds its replies); the
 * topics; and the topics each user follows (users' follows are Social's). Answers are built per
 * viewer (is_praise, is_own, is_follow, is_delete). Callers hold the server's lock.
 */
final class Feed {

    static final int MAX_IMAGES = 6;

    static final class Topic {
        final int id;
        final String name;
        final String describe;
        final String path;
        final Set<String> followers = new LinkedHashSet<>();

        Topic(int id, String name, String describe, String path) {
            this.id = id;
            this.name = name;
            this.describe = describe;
            this.path = path;
        }
    }

    static final class Image {
        final String path;
        final int w;
        final int h;

        Image(String path, int w, int h) {
            this.path = path;
            this.w = w;
            this.h = h;
        }
    }

    static final class Comment {
        final int id;
        final int snsId;
        /** The top-level comment a reply sits under; 0 for a top-level comment. */
        final int rootId;
        final String uid;
        /** Whom it answers: the post's author for a comment, the target's author for a reply. */
        final String toUid;
        final String content;
        final long time;

        Comment(int id, int snsId, int rootId, String uid, String toUid, String content, long time) {
            this.id = id;
            this.snsId = snsId;
            this.rootId = rootId;
            this.uid = uid;
            this.toUid = toUid;
            this.content = content;
            this.time = time;
        }
    }

    static final class Post {
        final int id;
        final String uid;
        final String content;
        final String address;
        final Topic topic;
        final List<Image> images;
        final String videoPath;
        final long time;
        final Set<String> praisedBy = new LinkedHashSet<>();
        /** Comments and replies in the order they were written. */
        final List<Comment> comments = new ArrayList<>();
        /** Gifts given for the post from its detail (DynamicRewardBean rows), newest first. */
        final List<JsonObject> rewards = new ArrayList<>();

        Post(int id, String uid, String content, String address, Topic topic, List<Image> images,
             String videoPath, long time) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.address = address;
            this.topic = topic;
            this.images = images;
            this.videoPath = videoPath;
            this.time = time;
        }
    }

    private final Accounts accounts;
    private final StandInServer server;
    /** Who follows whom: the users' follows live with the rest of their social state. */
    private final Social social;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;

    private final Notices notices;
    /** The crowns the authors hold (set by the server). */
    Gifts gifts;
    /** Where the video covers are kept (set by the server). */
    FileStore files;

    Feed(Accounts accounts, StandInServer server, Social social, Notices notices) {
        this.accounts = accounts;
        this.notices = notices;
        this.server = server;
        this.social = social;
        // The topics the operators set up; users post under them.
        topics.add(new Topic(1, "#开黑上分#", "找队友一起冲段位", ""));
        topics.add(new Topic(2, "#今日穿搭#", "晒出今天的搭配", ""));
        topics.add(new Topic(3, "#晒晒我的猫#", "主子们的日常", ""));
        topics.add(new Topic(4, "#声音日记#", "用声音记录生活", ""));
    }

    // ---------------------------------------------------------------- lists

    /**
     * v3/snsLists.json: one page of posts, newest first: all of them, those of the users the
     * viewer follows (type 1), or those of one topic (topic_id). The first page also carries the
     * topics and whether the viewer follows the topic asked for (DynamicPageBean).
     */
    MockResponse list(Incoming in) {
        String token = in.param("token");
        Accounts.User viewer = accounts.byToken(token);
        if (!token.isEmpty() && viewer == null) {
            return Reply.expired();
        }
        boolean followed = in.param("type").equals("1");
        if (followed && viewer == null) {
            return Reply.expired();
        }
        Topic topic = in.param("topic_id").isEmpty() ? null : topic(in.param("topic_id"));
        if (!in.param("topic_id").isEmpty() && topic == null) {
            return Reply.fail("话题不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : posts) {
            if (followed && !follows(viewer.uid, p.uid)) {
                continue;
            }
            if (topic != null && p.topic != topic) {
                continue;
            }
            rows.add(row(p, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        data.add("sns_topic", topicArray());
        data.addProperty("is_follow_topic", topic != null && viewer != null && topic.followers.contains(viewer.uid) ? 1 : 0);
        return Reply.ok("success", data);
    }

    /** v2/pw_sns_lists.json: one page of one user's posts (uid), newest first, as the home page's dynamics tab reads them. */
    MockResponse userPosts(Incoming in) {
        String token = in.param("token");
        Accounts.User viewer = accounts.byToken(token);
        if (!token.isEmpty() && viewer == null) {
            return Reply.expired();
        }
        Accounts.User author = accounts.byUid(in.param("uid"));
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : posts) {
            if (author == null || !p.uid.equals(author.uid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("pw_uid", Integer.parseInt(p.uid));
            o.addProperty("nickname", author.nickname);
            o.addProperty("avatar", author.avatar);
            o.addProperty("avatar_frame", author.avatarFrame);
            o.addProperty("sex", author.sex.equals("1") ? "男" : "女");
            o.add("sponsor", gifts.crown(author.uid, "nicknameX"));
            o.addProperty("content", p.content);
            o.addProperty("address", p.address);
            o.addProperty("create_time", time(p.time));
            JsonArray imgs = new JsonArray();
            for (Image i : p.images) {
                imgs.add(i.path);
            }
            o.add("imgs_path", imgs);
            o.addProperty("video_path", p.videoPath);
            o.addProperty("video_thumb", p.videoPath.isEmpty() ? "" : p.videoPath + ".png");
            o.addProperty("praise_num", p.praisedBy.size());
            o.addProperty("reply_num", p.comments.size());
            o.addProperty("is_praise", viewer != null && p.praisedBy.contains(viewer.uid));
            o.addProperty("is_own", viewer != null && viewer.uid.equals(p.uid));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/snsTopicLists.json: every topic (TopicListBean). */
    MockResponse topicList(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        return Reply.ok("success", topicArray());
    }

    /** v3/follow_topic.json: follows the topic, or stops following it when already followed. */
    MockResponse followTopic(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Topic topic = topic(in.param("topic_id"));
        if (topic == null) {
            return Reply.fail("话题不存在");
        }
        if (topic.followers.remove(user.uid)) {
            return Reply.ok("已取消关注", (String) null);
        }
        topic.followers.add(user.uid);
        return Reply.ok("关注成功", (String) null);
    }

    // ---------------------------------------------------------------- posting

    /**
     * v3/pushSns.json: a post of images (type 2, imgs_path a JSON array of {path, w, h}) or of one
     * video (type 3, video_path). A content starting with a topic's name goes under that topic.
     */
    MockResponse push(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String content = in.param("content");
        if (content.isEmpty()) {
            return Reply.fail("请写内容");
        }
        List<Image> images = new ArrayList<>();
        String video = "";
        String type = in.param("type");
        if (type.equals("2")) {
            JsonArray array;
            try {
                JsonElement parsed = new JsonParser().parse(in.param("imgs_path"));
                array = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            } catch (RuntimeException e) {
                array = new JsonArray();
            }
            for (JsonElement e : array) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("path")) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                images.add(new Image(absolute(o.get("path").getAsString()), intOf(o, "w"), intOf(o, "h")));
            }
            if (images.isEmpty()) {
                return Reply.fail("请选择图片或者视频");
            }
            if (images.size() > MAX_IMAGES) {
                return Reply.fail("最多只能发布" + MAX_IMAGES + "张图片");
            }
        } else if (type.equals("3")) {
            video = in.param("video_path");
            if (video.isEmpty()) {
                return Reply.fail("请选择图片或者视频");
            }
            // The video's cover, made as the post goes up.
            files.keep(video + ".png", "image/png", FileStore.png(120, 160, 0x333333));
            video = absolute(video);
        } else {
            return Reply.fail("请选择图片或者视频");
        }
        Topic topic = null;
        for (Topic t : topics) {
            if (content.startsWith(t.name)) {
                topic = t;
                content = content.substring(t.name.length());
                break;
            }
        }
        posts.add(0, new Post(nextPostId++, user.uid, content, in.param("address"), topic, images, video,
                System.currentTimeMillis()));
        return Reply.ok("发布成功", (String) null);
    }

    /** v1/delSns.json: the author deletes the post. */
    MockResponse deletePost(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Post post = post(in.param("id"));
        if (post == null) {
            return Reply.fail("动态不存在");
        }
        if (!post.uid.equals(user.uid)) {
            return Reply.fail("只能删除自己的动态");
        }
        posts.remove(post);
        return Reply.ok("删除成功", (String) null);
    }

    // ---------------------------------------------------------------- one post

    /** v3/showSns.json: the post with its comments, praises and the author (DynamicDetailBean). */
    MockResponse show(Incoming in) {
        String token = in.param("token");
        Accounts.User viewer = accounts.byToken(token);
        if (!token.isEmpty() && viewer == null) {
            return Reply.expired();
        }
        Post p = post(in.param("id"));
        if (p == null) {
            return Reply.fail("动态不存在或已删除");
        }
        Accounts.User author = accounts.byUid(p.uid);
        String viewerUid = viewer == null ? "" : viewer.uid;
        JsonObject d = new JsonObject();
        d.addProperty("id", p.id);
        d.addProperty("pw_uid", Integer.parseInt(p.uid));
        d.addProperty("nickname", author.nickname);
        d.addProperty("avatar", author.avatar);
        d.addProperty("avatar_frame", author.avatarFrame);
        d.addProperty("font_color", 0);
        d.add("sp_nickname", gifts.crown(author.uid, "nickname"));
        d.addProperty("age", age(author.birthday));
        d.addProperty("sex", intOf(author.sex));
        d.addProperty("login_status", author.loginStatus);
        d.addProperty("is_follow", follows(viewerUid, p.uid));
        d.addProperty("is_own", p.uid.equals(viewerUid));
        d.addProperty("address", p.address);
        d.addProperty("create_time", time(p.time));
        d.addProperty("content", p.content);
        d.addProperty("topic_id", p.topic == null ? 0 : p.topic.id);
        d.addProperty("topic_name", p.topic == null ? "" : p.topic.name);
        d.addProperty("topic_describe", p.topic == null ? "" : p.topic.describe);
        d.addProperty("topic_path", p.topic == null ? "" : p.topic.path);
        JsonArray imgs = new JsonArray();
        for (Image i : p.images) {
            imgs.add(i.path);
        }
        d.add("imgs_path", imgs);
        d.addProperty("video_path", p.videoPath);
        d.addProperty("video_thumb", p.videoPath.isEmpty() ? "" : p.videoPath + ".png");
        d.addProperty("is_praise", p.praisedBy.contains(viewerUid));
        d.addProperty("gift_num", p.rewards.size());
        d.addProperty("reply_num", p.comments.size());
        JsonArray replyList = new JsonArray();
        // Newest comments first; the replies under each in the order written.
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment c = p.comments.get(i);
            if (c.rootId != 0) {
                continue;
            }
            JsonObject row = commentRow(c, p, viewerUid);
            JsonArray replies = new JsonArray();
            for (Comment r : p.comments) {
                if (r.rootId == c.id) {
                    replies.add(commentRow(r, p, viewerUid));
                }
            }
            row.add("reply", replies);
            replyList.add(row);
        }
        d.add("replyList", replyList);
        d.add("service", new JsonArray());
        JsonArray praises = new JsonArray();
        for (String uid : p.praisedBy) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", Integer.parseInt(uid));
            Accounts.User u = accounts.byUid(uid);
            o.addProperty("avatar", u == null ? "" : u.avatar);
            praises.add(o);
        }
        d.add("sns_praise", praises);
        return Reply.ok("success", d);
    }

    /** v1/snsPraise.json: praises the post, or takes the praise back; the new count (PraiseNum). */
    MockResponse praise(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Post p = post(in.param("id"));
        if (p == null) {
            return Reply.fail("动态不存在或已删除");
        }
        String msg;
        if (p.praisedBy.remove(user.uid)) {
            msg = "已取消";
        } else {
            p.praisedBy.add(user.uid);
            msg = "点赞成功";
            Accounts.User author = accounts.byUid(p.uid);
            if (author != null) {
                notices.praised(author, user, p.id);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("praise_num", p.praisedBy.size());
        return Reply.ok(msg, data);
    }

    /** v1/snsReply.json: a comment on the post (id); the new comment (CommentBean). */
    MockResponse comment(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Post p = post(in.param("id"));
        if (p == null) {
            return Reply.fail("动态不存在或已删除");
        }
        String text = in.param("reply_content");
        if (text.isEmpty()) {
            return Reply.fail("请填写回复内容");
        }
        Comment c = new Comment(nextCommentId++, p.id, 0, user.uid, p.uid, text, System.currentTimeMillis());
        p.comments.add(c);
        notices.commented(accounts.byUid(p.uid), user, p.id, user.nickname + " 评论了你的动态：" + text);
        return Reply.ok("评论成功", commentBean(c, user));
    }

    /**
     * v3/replyEvaluation.json: a reply (sns_id, id of the comment or reply answered) placed under
     * the top-level comment it belongs to; the new reply (CommentBean).
     */
    MockResponse reply(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Post p = post(in.param("sns_id"));
        Comment target = p == null ? null : comment(p, in.param("id"));
        if (target == null) {
            return Reply.fail("评论不存在或已删除");
        }
        String text = in.param("reply_content");
        if (text.isEmpty()) {
            return Reply.fail("请填写回复内容");
        }
        int root = target.rootId == 0 ? target.id : target.rootId;
        Comment c = new Comment(nextCommentId++, p.id, root, user.uid, target.uid, text, System.currentTimeMillis());
        p.comments.add(c);
        notices.commented(accounts.byUid(target.uid), user, p.id, user.nickname + " 回复了你：" + text);
        return Reply.ok("回复成功", commentBean(c, user));
    }

    /**
     * v3/delReply.json: the writer of a comment or the post's author deletes it; a top-level
     * comment goes with its replies.
     */
    MockResponse deleteComment(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        for (Post p : posts) {
            Comment c = comment(p, in.param("id"));
            if (c == null) {
                continue;
            }
            if (!c.uid.equals(user.uid) && !p.uid.equals(user.uid)) {
                return Reply.fail("不能删除别人的评论");
            }
            for (Iterator<Comment> it = p.comments.iterator(); it.hasNext(); ) {
                Comment x = it.next();
                if (x == c || x.rootId == c.id) {
                    it.remove();
                }
            }
            return Reply.ok("删除成功", (String) null);
        }
        return Reply.fail("评论不存在或已删除");
    }

    /** v3/giftLog.json: the gifts given for a post, one page (DynamicRewardBean). */
    MockResponse rewards(Incoming in) {
        String token = in.param("token");
        if (!token.isEmpty() && accounts.byToken(token) == null) {
            return Reply.expired();
        }
        Post p = post(in.param("id").isEmpty() ? in.param("sns_id") : in.param("id"));
        if (p == null) {
            return Reply.fail("动态不存在或已删除");
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(p.rewards, in.param("page")));
        return Reply.ok("success", data);
    }

    /**
     * v1/send_gift.json as the post's detail sends it (id: the post, pw_uid: its author): a gift
     * the send took is recorded against the post, newest first (DynamicRewardBean).
     */
    MockResponse gifted(Incoming in, Gifts gifts, MockResponse answer) {
        Post p = in.param("id").isEmpty() ? null : post(in.param("id"));
        Accounts.User giver = accounts.byToken(in.param("token"));
        if (p == null || giver == null || !p.uid.equals(in.param("pw_uid")) || answer.getBody() == null
                || new JsonParser().parse(answer.getBody().clone().readUtf8()).getAsJsonObject().get("code").getAsInt() != Reply.SUCCESS) {
            return answer;
        }
        Gifts.Gift gift = gifts.gift(in.param("gift_id"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", Integer.parseInt(giver.uid));
        o.addProperty("avatar", giver.avatar);
        o.addProperty("nickname", giver.nickname);
        o.addProperty("font_color", 0);
        o.addProperty("gift_name", gift == null ? "" : gift.name);
        o.addProperty("num", intOf(in.param("number").trim()));
        o.addProperty("path", gift == null ? "" : gifts.icon(gift));
        o.addProperty("address", giver.address);
        o.addProperty("date", time(System.currentTimeMillis()));
        p.rewards.add(0, o);
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private boolean follows(String uid, String other) {
        return social.follows(uid, other);
    }

    private Topic topic(String id) {
        for (Topic t : topics) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    Post post(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Comment comment(Post p, String id) {
        for (Comment c : p.comments) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray topicArray() {
        JsonArray array = new JsonArray();
        for (Topic t : topics) {
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", String.valueOf(t.id));
            o.addProperty("topic_name", t.name);
            o.addProperty("topic_describe", t.describe);
            o.addProperty("path", t.path);
            array.add(o);
        }
        return array;
    }

    /** A post as the lists show it (DynamicListBean). */
    private JsonObject row(Post p, Accounts.User viewer) {
        Accounts.User author = accounts.byUid(p.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("avatar", author.avatar);
        o.addProperty("nickname", author.nickname);
        o.add("sp_nickname", gifts.crown(author.uid, "sp_nickname"));
        o.addProperty("address", p.address);
        o.addProperty("content", p.content);
        o.addProperty("topic_name", p.topic == null ? "" : p.topic.name);
        o.addProperty("video_thumb", p.videoPath.isEmpty() ? "" : p.videoPath + ".png");
        JsonArray imgs = new JsonArray();
        for (Image i : p.images) {
            JsonObject img = new JsonObject();
            img.addProperty("path", i.path);
            img.addProperty("w", String.valueOf(i.w));
            img.addProperty("h", String.valueOf(i.h));
            imgs.add(img);
        }
        o.add("imgs_path", imgs);
        // The post names no skill: the row hides its skill line.
        o.add("service_info", new JsonObject());
        o.addProperty("praise_num", p.praisedBy.size());
        o.addProperty("is_praise", viewer != null && p.praisedBy.contains(viewer.uid));
        return o;
    }

    /** A comment or reply as the detail lists it (ReplyListBean): H is the writer, B the one answered. */
    private JsonObject commentRow(Comment c, Post p, String viewerUid) {
        Accounts.User writer = accounts.byUid(c.uid);
        Accounts.User to = accounts.byUid(c.toUid);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("sns_id", c.snsId);
        o.addProperty("pid", c.rootId);
        o.addProperty("parent_id", c.rootId);
        o.addProperty("pw_uid", Integer.parseInt(p.uid));
        o.addProperty("uid", Integer.parseInt(c.uid));
        o.addProperty("reply_content", c.content);
        o.addProperty("create_time", time(c.time));
        o.addProperty("h_nickname", writer == null ? "" : writer.nickname);
        o.addProperty("h_avatar", writer == null ? "" : writer.avatar);
        o.addProperty("b_nickname", to == null ? "" : to.nickname);
        o.addProperty("b_avatar", to == null ? "" : to.avatar);
        o.addProperty("_level", c.rootId == 0 ? 1 : 2);
        o.addProperty("_root", c.rootId == 0 ? c.id : c.rootId);
        // 1: the viewer wrote it and may delete it.
        o.addProperty("is_delete", c.uid.equals(viewerUid) ? 1 : 0);
        o.addProperty("type_sign", 0);
        if (c.rootId != 0) {
            o.add("reply", new JsonArray());
        }
        return o;
    }

    private JsonObject commentBean(Comment c, Accounts.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("uid", user.uid);
        o.addProperty("reply_content", c.content);
        o.addProperty("create_time", time(c.time));
        o.addProperty("nickname", user.nickname);
        o.addProperty("avatar", user.avatar);
        o.addProperty("level", user.level);
        o.addProperty("noble", user.nobleId);
        return o;
    }

    /** An uploaded file's path ("/dynamic/...") as a URL of the file store. */
    private String absolute(String path) {
        if (path.startsWith("/") && server.baseUrl() != null) {
            return server.baseUrl() + path.substring(1);
        }
        return path;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static int age(String birthday) {
        if (birthday == null || birthday.length() < 4) {
            return 0;
        }
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            int now = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
            return Math.max(0, now - year);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
