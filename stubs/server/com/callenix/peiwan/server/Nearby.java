// Stand-in for the app's backend: where users are (v3/setLocation) and the playmates near a user (v3/nearby).
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Keeps each user's last known position (set with v3/setLocation, or carried by the user's own
 * v3/nearby request) and lists the playmates with a known position by their distance from the
 * viewer, nearest first. Callers hold the server's lock.
 */
final class Nearby {

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final Accounts accounts;
    private final Orders orders;
    /** The crowns the rows show (set by the server). */
    Gifts gifts;
    /** uid -> {latitude, longitude}. */
    private final Map<String, double[]> positions = new HashMap<>();

    Nearby(Accounts accounts, Orders orders) {
        this.accounts = accounts;
        this.orders = orders;
    }

    /** v3/setLocation.json: long, lat of the token's user. */
    MockResponse setLocation(Incoming in) {
        Accounts.User me = accounts.byToken(in.param("token"));
        if (me == null) {
            return Reply.expired();
        }
        double[] at = position(in);
        if (at == null) {
            return Reply.fail("位置信息无效");
        }
        positions.put(me.uid, at);
        return Reply.ok("success", "");
    }

    /**
     * v3/nearby.json: a page of the playmates with a known position (classid 0: any class, else
     * offering it), nearest first, with distance in km (also shown as the row's address). The
     * request's long/lat become the viewer's position; 0/0 falls back to the stored one.
     */
    MockResponse nearby(Incoming in) {
        String token = in.param("token");
        Accounts.User me = token.isEmpty() ? null : accounts.byToken(token);
        if (!token.isEmpty() && me == null) {
            return Reply.expired();
        }
        double[] from = position(in);
        if (from != null && me != null) {
            positions.put(me.uid, from);
        } else if (from == null && me != null) {
            from = positions.get(me.uid);
        }
        if (from == null) {
            return Reply.fail("位置信息获取失败");
        }
        String classId = in.param("classid");
        if (classId.equals("0")) {
            classId = "";
        }
        final List<JsonObject> rows = new ArrayList<>();
        final Map<JsonObject, Double> km = new HashMap<>();
        for (Accounts.User u : accounts.users()) {
            double[] at = positions.get(u.uid);
            if (at == null || !u.pwStatus.equals("1") || (me != null && u.uid.equals(me.uid))) {
                continue;
            }
            Orders.Service chosen = null;
            for (Orders.Service s : orders.servicesOf(u)) {
                if (classId.isEmpty() ? (chosen == null || s.priceFen < chosen.priceFen) : s.classId.equals(classId)) {
                    chosen = s;
                }
            }
            if (chosen == null) {
                continue;
            }
            double d = distanceKm(from, at);
            JsonObject o = new JsonObject();
            o.addProperty("uid", Integer.parseInt(u.uid));
            o.addProperty("id", Integer.parseInt(u.uid));
            o.addProperty("class_id", Integer.parseInt(chosen.classId));
            o.addProperty("attr_name", chosen.name);
            o.addProperty("price", Wallet.yuan(chosen.priceFen));
            o.addProperty("unit", chosen.unit);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            o.addProperty("sex", u.sex.equals("1") ? 1 : u.sex.equals("2") ? 2 : 0);
            o.addProperty("age", Playmates.age(u));
            o.addProperty("login_status", u.loginStatus);
            o.addProperty("last_login_time", Playmates.statusText(u));
            o.addProperty("distance", (float) d);
            o.addProperty("address", distanceText(d));
            o.addProperty("media_path", orders.mediaUrl(chosen));
            gifts.addCrown(o, u.uid);
            o.addProperty("intro", "");
            rows.add(o);
            km.put(o, d);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km.get(a), km.get(b));
            }
        });
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** "350m" under a kilometre, else "2.4km". */
    static String distanceText(double km) {
        if (km < 1) {
            return Math.max(1, Math.round(km * 1000)) + "m";
        }
        return String.format(Locale.US, "%.1fkm", km);
    }

    /** Great-circle distance between {lat, lng} pairs. */
    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** {lat, long} from the request; null when missing, out of range or 0/0 (no position known). */
    private static double[] position(Incoming in) {
        try {
            double lat = Double.parseDouble(in.param("lat").trim());
            double lng = Double.parseDouble(in.param("long").trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0) || Double.isNaN(lat) || Double.isNaN(lng)) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
