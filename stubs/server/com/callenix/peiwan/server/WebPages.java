// Stand-in for the app's backend: the web pages on the app's own host (agreements, privacy policy, room convention, newbie guide, APEX...), served as the operators publish them.
package com.callenix.peiwan.server;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * A page is published under its path, or under its path with a query ("a.html?type=1") for the
 * requests that carry those parameters; that one goes before the page of the bare path. Nothing
 * published there: no page (the server answers 404). Callers hold the server's lock.
 */
final class WebPages {

    /** "path" or "path?name=value&..." -> the page's HTML. */
    private final Map<String, String> pages = new LinkedHashMap<>();

    void publish(String path, String html) {
        String key = path.replaceFirst("^/+", "");
        if (html == null || html.isEmpty()) {
            pages.remove(key);
        } else {
            pages.put(key, html);
        }
    }

    /** A GET of a published page, or null. */
    MockResponse page(Incoming in) {
        String path = in.path.replaceFirst("^/+", "");
        String html = null;
        for (Map.Entry<String, String> e : pages.entrySet()) {
            String[] parts = e.getKey().split("\\?", 2);
            if (!parts[0].equals(path)) {
                continue;
            }
            if (parts.length == 1) {
                html = html == null ? e.getValue() : html;
            } else if (carries(in, parts[1])) {
                return html(e.getValue());
            }
        }
        return html == null ? null : html(html);
    }

    private static boolean carries(Incoming in, String query) {
        for (String pair : query.split("&")) {
            String[] nv = pair.split("=", 2);
            if (!in.param(nv[0]).equals(nv.length > 1 ? nv[1] : "")) {
                return false;
            }
        }
        return true;
    }

    private static MockResponse html(String html) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }
}
