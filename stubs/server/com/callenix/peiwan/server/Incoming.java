// Stand-in for the app's backend: one HTTP request as the handlers read it (query, form and multipart fields).
package com.callenix.peiwan.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app sends its parameters three ways: Retrofit as a query string (@QueryMap on POST),
 * OkHttpUtils as a urlencoded form or, with files, as multipart. All end up in one map here;
 * the files of a multipart body are kept apart.
 */
final class Incoming {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    final String method;
    /** Path without query, e.g. "/pw/app/api/v1/doLogin.json". */
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();

    /** One file of a multipart body. */
    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Incoming(RecordedRequest request) {
        method = request.getMethod();
        HttpUrl url = request.getRequestUrl();
        path = url.encodedPath();
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            params.put(name, value == null ? "" : value);
        }
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type == null || body.length == 0) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, UTF8));
        } else if (lower.startsWith("multipart/")) {
            String boundary = attribute(type, "boundary");
            if (boundary != null) {
                readMultipart(body, boundary);
            }
        }
    }

    /** Whether the request names this parameter at all (even empty). */
    boolean has(String name) {
        return params.containsKey(name);
    }

    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    private void readForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            // "--" right after the delimiter closes the body.
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineBreak(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            // The line break before the next delimiter belongs to the delimiter.
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            }
            readPart(Arrays.copyOfRange(body, partStart, partEnd));
            start = next;
        }
    }

    private void readPart(byte[] part) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(UTF8), 0);
        if (headerEnd < 0) {
            return;
        }
        String headers = new String(part, 0, headerEnd, UTF8);
        byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
        String name = null;
        String fileName = null;
        String contentType = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = attribute(value, "name");
                fileName = attribute(value, "filename");
            } else if (key.equals("content-type")) {
                contentType = value;
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            files.put(name, new Part(fileName, contentType, content));
        } else {
            params.put(name, new String(content, UTF8));
        }
    }

    /** The value of `key=value` or `key="value"` inside a header value. */
    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
