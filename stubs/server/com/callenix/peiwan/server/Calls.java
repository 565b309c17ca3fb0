// Stand-in for the app's backend: one-to-one voice calls (who called whom, state, duration) and their channel tokens.
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * A call's channel is named by the caller's uid (VoiceChatManager): the caller joins it and sends
 * phone_chat, the callee joins it and sends receive_phone_chat, either sends close_phone_chat.
 * SocketHub relays those frames as {@link #frame} decides from the calls' state. Callers hold the
 * server's lock.
 */
final class Calls {

    static final String RINGING = "ringing";
    static final String TALKING = "talking";
    static final String ENDED = "ended";
    static final String CANCELLED = "cancelled";
    static final String REFUSED = "refused";
    static final String UNREACHABLE = "unreachable";
    static final String BUSY = "busy";

    static final class Call {
        final String caller;
        final String callee;
        String state = RINGING;
        final long startedAt = System.currentTimeMillis();
        long answeredAt;
        /** Seconds talked, set when a talking call ends. */
        long duration;

        Call(String caller, String callee) {
            this.caller = caller;
            this.callee = callee;
        }

        boolean live() {
            return state.equals(RINGING) || state.equals(TALKING);
        }

        boolean between(String a, String b) {
            return (caller.equals(a) && callee.equals(b)) || (caller.equals(b) && callee.equals(a));
        }
    }

    private final Accounts accounts;
    private final List<Call> calls = new ArrayList<>();

    Calls(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * What becomes of a call frame from a user: the action itself to relay it to toUid, another
     * action to answer the sender with (invalid_phone, talking, other_receive_phone_chat), or null
     * to drop it (no such call).
     */
    String frame(String fromUid, String toUid, String action, String roomId, boolean toOnline) {
        Call live = live(fromUid, toUid);
        switch (action) {
            case "phone_chat": {
                if (!roomId.equals(fromUid) || live(fromUid, null) != null) {
                    return null;
                }
                Call other = live(toUid, null);
                Call call = new Call(fromUid, toUid);
                calls.add(call);
                if (accounts.byUid(toUid) == null || toUid.equals(fromUid) || !toOnline) {
                    call.state = UNREACHABLE;
                    return "invalid_phone";
                }
                if (other != null) {
                    call.state = BUSY;
                    return other.state.equals(TALKING) ? "talking" : "other_receive_phone_chat";
                }
                return action;
            }
            case "receive_phone_chat":
                if (live == null || !live.callee.equals(fromUid) || !live.state.equals(RINGING)) {
                    return null;
                }
                live.state = TALKING;
                live.answeredAt = System.currentTimeMillis();
                return action;
            case "close_phone_chat":
                if (live == null) {
                    return null;
                }
                if (live.state.equals(TALKING)) {
                    live.state = ENDED;
                    live.duration = (System.currentTimeMillis() - live.answeredAt) / 1000;
                } else {
                    live.state = live.caller.equals(fromUid) ? CANCELLED : REFUSED;
                }
                return action;
            default:
                return null;
        }
    }

    /**
     * Whether v2/getAgoraToken.json asks for a call channel: the user's own (a call it makes) or
     * that of a caller ringing or talking with it (else it is a room's).
     */
    boolean isCallChannel(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        String channel = in.param("room_id");
        if (user == null || channel.isEmpty()) {
            return false;
        }
        Call call = live(channel, user.uid);
        return channel.equals(user.uid) || (call != null && call.caller.equals(channel));
    }

    /** v2/getAgoraToken.json for a call channel (see isCallChannel): a token for it. */
    MockResponse agoraToken(Incoming in) {
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok("success", data);
    }

    /** The newest call from caller to callee, or null. */
    Call last(String caller, String callee) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if (c.caller.equals(caller) && c.callee.equals(callee)) {
                return c;
            }
        }
        return null;
    }

    /** The live call of a (with b when b is given), or null. */
    private Call live(String a, String b) {
        for (Call c : calls) {
            if (c.live() && (b == null ? c.caller.equals(a) || c.callee.equals(a) : c.between(a, b))) {
                return c;
            }
        }
        return null;
    }
}
