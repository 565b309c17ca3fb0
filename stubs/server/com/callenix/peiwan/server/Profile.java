// Stand-in for the app's backend: the user's own profile as the edit screens read it, and the album (job 46).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * v3/previewInfo.json reads the user held by Accounts (editInfo changes it); the album keeps the
 * photo paths the user added from the file store. Callers hold the server's lock.
 */
final class Profile {

    private static final int ALBUM_MAX = 8;

    private static final class Photo {
        final int id;
        final String path;

        Photo(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Accounts accounts;
    private final FileStore files;
    private final StandInServer server;
    private final Map<String, List<Photo>> albums = new HashMap<>();
    private int nextPhotoId = 1;
    /** The level and noble rank of the profile (set by Levels). */
    Levels levels;

    Profile(Accounts accounts, FileStore files, StandInServer server) {
        this.accounts = accounts;
        this.files = files;
        this.server = server;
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
        d.addProperty("professional", "");
        d.addProperty("interest", "");
        d.addProperty("interest_name", "");
        d.addProperty("constellation", "");
        levels.fill(d, user);
        d.add("pw_img", photos(user.uid));
        d.add("pw_audio", noAudio());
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
        d.add("pw_audio", noAudio());
        return Reply.ok("success", d);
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

    /** v1/delMedia.json: type 1 removes an album photo by id. */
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

    /** No video intro: an empty status leaves the video view as it is. */
    private static JsonObject noAudio() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("path", "");
        o.addProperty("thumb", "");
        o.addProperty("status", "");
        return o;
    }
}
