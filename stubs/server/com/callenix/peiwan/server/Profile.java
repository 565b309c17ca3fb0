// Stand-in for the app's backend: the user's own profile as the edit screens read it, the professions and interests they offer, and the album.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * v3/previewInfo.json reads the user held by Accounts (editInfo changes it); the professions and
 * interests the operators offer are held here; the album keeps the photo paths the user added from
 * the file store, and the video intro its path and the operators' review. Callers hold the server's lock.
 */
final class Profile {

    private static final int ALBUM_MAX = 8;
    /** The interest screen lets the user pick at most this many. */
    static final int INTEREST_MAX = 5;
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign starts. */
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static final class Photo {
        final int id;
        final String path;

        Photo(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private static final class Video {
        final int id;
        final String path;
        String status = "0";

        Video(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Accounts accounts;
    private final FileStore files;
    private final StandInServer server;
    private final Map<String, List<Photo>> albums = new HashMap<>();
    /** uid -> the video intro (ids shared with the photos); review "0" pending, "1" passed, "2" refused. */
    private final Map<String, Video> videos = new HashMap<>();
    private int nextPhotoId = 1;
    /** The professions (ProfessionalActivity) and the interests by id (InterestActivity) on offer. */
    private final List<String> professions = new ArrayList<>();
    private final Map<Integer, String> interests = new LinkedHashMap<>();
    /** The level and noble rank of the profile (set by Levels). */
    Levels levels;

    Profile(Accounts accounts, FileStore files, StandInServer server) {
        this.accounts = accounts;
        this.files = files;
        this.server = server;
        for (String p : new String[]{"学生", "IT/互联网", "教师", "医生", "设计师", "销售", "自由职业"}) {
            professions.add(p);
        }
        for (String i : new String[]{"王者荣耀", "和平精英", "英雄联盟", "唱歌", "电影", "旅行", "健身", "美食"}) {
            interests.put(interests.size() + 1, i);
        }
    }

    /** v2/professional.json: the professions on offer (ProfessionalBean). */
    MockResponse professions(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (String p : professions) {
            JsonObject o = new JsonObject();
            o.addProperty("name", p);
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** v2/interest.json: the interests on offer (InterestBean). */
    MockResponse interests(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : interests.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    boolean isProfession(String name) {
        return professions.contains(name);
    }

    /** The names of interest ids "3,7" joined by commas, or null when an id is not on offer or repeated. */
    String interestNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            String name;
            try {
                name = interests.get(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (name == null || names.contains(name)) {
                return null;
            }
            names.add(name);
        }
        return String.join(",", names);
    }

    /** The sign of a "yyyy-MM-dd" birthday, "" for none. */
    static String constellation(String birthday) {
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "";
        }
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        if (month < 1 || month > 12) {
            return "";
        }
        return day < SIGN_STARTS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }

    /** v3/previewInfo.json: the logged-in user's profile (PreviewInfoBean). */
    MockResponse previewInfo(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", Integer.parseInt(user.uid));
        d.addProperty("nickname", user.nickname);
        d.addProperty("avatar", user.avatar);
        d.addProperty("avatar_status", 0);
        d.addProperty("review_avatar", "");
        d.addProperty("sex", user.sex.equals("1") ? "男" : "女");
        d.addProperty("qq", user.qq);
        d.addProperty("birthday", user.birthday);
        d.addProperty("address", user.address);
        d.addProperty("professional", user.professional);
        d.addProperty("interest", user.interest);
        d.addProperty("interest_name", user.interest.isEmpty() ? "" : interestNames(user.interest));
        d.addProperty("constellation", constellation(user.birthday));
        levels.fill(d, user);
        d.add("pw_img", photos(user.uid));
        d.add("pw_audio", audio(user.uid));
        return Reply.ok("success", d);
    }

    /** v1/userMediainfo.json: the album and the video intro (MyAlbumBean). */
    MockResponse media(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject d = new JsonObject();
        d.add("pw_img", photos(user.uid));
        d.add("pw_audio", audio(user.uid));
        return Reply.ok("success", d);
    }

    /** v2/uploadAudio.json: the uploaded video (video_path) becomes the video intro, under review (MyAudioBean). */
    MockResponse addVideo(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (!files.has(in.param("video_path"))) {
            return Reply.fail("视频上传失败，请重试");
        }
        videos.put(user.uid, new Video(nextPhotoId++, in.param("video_path")));
        return Reply.ok("上传成功", audio(user.uid));
    }

    /** The operators' review of the user's video intro; passing makes its thumbnail. False when none waits. */
    boolean reviewVideo(String uid, boolean pass) {
        Video v = videos.get(uid);
        if (v == null || !v.status.equals("0")) {
            return false;
        }
        v.status = pass ? "1" : "2";
        if (pass) {
            files.keep(v.path + ".png", "image/png", FileStore.png(120, 160, 0x333333));
        }
        return true;
    }

    /** v2/uploadPhotos.json: adds the uploaded paths (imgs_path, comma separated); the whole album back. */
    MockResponse addPhotos(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<String> paths = new ArrayList<>();
        for (String p : in.param("imgs_path").split(",")) {
            if (!p.trim().isEmpty()) {
                paths.add(p.trim());
            }
        }
        if (paths.isEmpty()) {
            return Reply.fail("请选择照片");
        }
        for (String p : paths) {
            if (!files.has(p)) {
                return Reply.fail("图片上传失败，请重试");
            }
        }
        List<Photo> album = album(user.uid);
        if (album.size() + paths.size() > ALBUM_MAX) {
            return Reply.fail("相册最多" + ALBUM_MAX + "张照片");
        }
        for (String p : paths) {
            album.add(new Photo(nextPhotoId++, p));
        }
        return Reply.ok("上传成功", photos(user.uid));
    }

    /** v1/delMedia.json: type 1 removes an album photo by id, type 2 the video intro. */
    MockResponse delete(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        if (in.param("type").equals("1")) {
            List<Photo> album = album(user.uid);
            for (int i = 0; i < album.size(); i++) {
                if (String.valueOf(album.get(i).id).equals(in.param("id"))) {
                    album.remove(i);
                    return Reply.ok("删除成功", (String) null);
                }
            }
        }
        Video v = videos.get(user.uid);
        if (in.param("type").equals("2") && v != null && String.valueOf(v.id).equals(in.param("id"))) {
            videos.remove(user.uid);
            return Reply.ok("删除成功", (String) null);
        }
        return Reply.fail("没有这个文件");
    }

    private List<Photo> album(String uid) {
        List<Photo> album = albums.get(uid);
        if (album == null) {
            album = new ArrayList<>();
            albums.put(uid, album);
        }
        return album;
    }

    JsonArray photos(String uid) {
        JsonArray a = new JsonArray();
        for (Photo p : album(uid)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("path", server.baseUrl() + p.path.substring(1));
            a.add(o);
        }
        return a;
    }

    /** The video intro, its review status and, once passed, its thumbnail; none: an empty status. */
    private JsonObject audio(String uid) {
        Video v = videos.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", v == null ? 0 : v.id);
        o.addProperty("path", v == null ? "" : server.baseUrl() + v.path.substring(1));
        o.addProperty("thumb", v == null || !v.status.equals("1") ? "" : server.baseUrl() + v.path.substring(1) + ".png");
        o.addProperty("status", v == null ? "" : v.status);
        return o;
    }
}
