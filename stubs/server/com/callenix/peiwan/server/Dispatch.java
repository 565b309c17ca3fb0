// Stand-in for the app's backend: the rooms the operators mark for a purpose (v3/getRoomId, the home page's fast dispatch) and the users' recorded behaviour (v3/user/saveBehavior).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The operators mark a room as the one of a type ("dispatch": the fast-dispatch room, "hot": the
 * welfare room); v3/getRoomId hands its id out while it is open. Each user's behaviour codes are
 * kept in the order they came. Callers hold the server's lock.
 */
final class Dispatch {

    private final Accounts accounts;
    private final Rooms rooms;
    /** type -> room id. */
    private final Map<String, String> special = new HashMap<>();
    /** uid -> behaviour codes recorded. */
    final Map<String, List<String>> behaviour = new HashMap<>();

    Dispatch(Accounts accounts, Rooms rooms) {
        this.accounts = accounts;
        this.rooms = rooms;
    }

    /** Marks an open room as the room of this type; false for no such room. */
    boolean mark(String roomId, String type) {
        if (rooms.room(roomId) == null) {
            return false;
        }
        special.put(type, roomId);
        return true;
    }

    /** v3/getRoomId.json: type; data.room_id of the room marked with it. */
    MockResponse specialRoom(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        String roomId = special.get(in.param("type"));
        if (roomId == null || rooms.room(roomId) == null) {
            return Reply.fail("暂无可进入的房间");
        }
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        return Reply.ok("success", data);
    }

    /** v3/user/saveBehavior.json: code, recorded for the token's user. */
    MockResponse saveBehaviour(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        if (in.param("code").isEmpty()) {
            return Reply.fail("参数错误");
        }
        List<String> codes = behaviour.get(me.uid);
        if (codes == null) {
            codes = new ArrayList<>();
            behaviour.put(me.uid, codes);
        }
        codes.add(in.param("code"));
        return Reply.ok("success", "");
    }
}
