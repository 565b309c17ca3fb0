// Stand-in for the app's backend: the JSON envelope every answer comes in, as the app's beans read it.
package com.callenix.peiwan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * {"code": 1, "msg": "...", "data": ...}: code 1 is success (net/subscreber/Envelope,
 * JsonUtil.optCode "1"); a failure carries another code and the text the app shows.
 */
final class Reply {

    static final int SUCCESS = 1;
    /** A rule of the request was not met (wrong code, taken nickname...). */
    static final int FAIL = 0;
    /** The token is unknown or no longer valid: the user must log in again. */
    static final int LOGIN_EXPIRED = -2;

    static final String LOGIN_EXPIRED_MSG = "登录失效，请重新登录";

    private Reply() {
    }

    static MockResponse ok(String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", SUCCESS);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        return json(body);
    }

    static MockResponse ok(String msg, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", SUCCESS);
        body.addProperty("msg", msg);
        if (data != null) {
            body.addProperty("data", data);
        }
        return json(body);
    }

    static MockResponse fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return json(body);
    }

    static MockResponse fail(String msg) {
        return fail(FAIL, msg);
    }

    static MockResponse expired() {
        return fail(LOGIN_EXPIRED, LOGIN_EXPIRED_MSG);
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static MockResponse notFound(String path) {
        return new MockResponse().setResponseCode(404)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody("no such path on the stand-in: " + path);
    }
}
