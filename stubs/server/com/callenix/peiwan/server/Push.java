// Stand-in for the push service the backend sends through (JPush): devices registered at login, and the pushes waiting for them.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The login calls carry the device's registration id (registration_JGID); a push to a user goes
 * to the device that last logged in as that user, where the JPush stand-in fetches it from
 * {@link #PULL} (a JSON array, each push once). Callers hold the server's lock.
 */
final class Push {

    static final String PULL = "/jpush/pull";

    private final Accounts accounts;
    /** uid -> registration id of the device it last logged in on. */
    private final Map<String, String> devices = new HashMap<>();
    /** registration id -> pushes not yet fetched. */
    private final Map<String, List<JsonObject>> waiting = new HashMap<>();
    private int nextMsgId = 1;

    Push(Accounts accounts) {
        this.accounts = accounts;
    }

    /** After any request: a login answer to a call carrying registration_JGID registers the device. */
    void loggedIn(Incoming in, MockResponse response) {
        String device = in.param("registration_JGID");
        if (device.isEmpty() || response == null || response.getBody() == null) {
            return;
        }
        try {
            JsonObject data = new JsonParser().parse(response.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
            Accounts.User user = data == null || !data.has("token") ? null : accounts.byToken(data.get("token").getAsString());
            if (user != null) {
                devices.values().remove(device);
                devices.put(user.uid, device);
            }
        } catch (RuntimeException e) {
            // not a login answer
        }
    }

    /**
     * Queues a push for the user's device: kind "notification" (title, message shown) or
     * "message" (a custom message), with its extras JSON. False when the user has no device.
     */
    boolean send(String uid, String kind, String title, String message, JsonObject extras) {
        String device = devices.get(uid);
        if (device == null) {
            return false;
        }
        JsonObject push = new JsonObject();
        push.addProperty("kind", kind);
        push.addProperty("msg_id", nextMsgId++);
        push.addProperty("title", title);
        push.addProperty("message", message);
        push.addProperty("extras", extras.toString());
        List<JsonObject> list = waiting.get(device);
        if (list == null) {
            list = new ArrayList<>();
            waiting.put(device, list);
        }
        list.add(push);
        return true;
    }

    /** GET /jpush/pull?registration_id=: the device's waiting pushes, handed over once. */
    MockResponse pull(Incoming in) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = waiting.remove(in.param("registration_id"));
        if (list != null) {
            for (JsonObject push : list) {
                out.add(push);
            }
        }
        return Reply.json(out);
    }
}
