// Stand-in for the file services the app uses: UpYun form uploads (stubs/upyun) and GCloud voice files (stubs/gcloud-voice), kept in memory and served back.
package com.callenix.peiwan.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * UpYun: a multipart POST to /{bucket} with "policy" (Base64 JSON holding "save-key") and
 * "file"; the file is then served at its save-key path, which is what the app appends to its
 * image host. GCloud voice: POST /gcloud/upload answers a file id as plain text, GET
 * /gcloud/download/{id} gives the bytes back. Callers hold the server's lock.
 */
final class FileStore {

    static final String GCLOUD_PREFIX = "/gcloud";

    private static final class Stored {
        final String contentType;
        final byte[] bytes;

        Stored(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final StandInServer server;
    /** save-key path ("/chat/20240101/x.jpg") -> file. */
    private final Map<String, Stored> uploads = new HashMap<>();
    private final Map<String, Stored> voices = new HashMap<>();
    private int nextVoiceId = 1;

    FileStore(StandInServer server) {
        this.server = server;
    }

    /** Whether this is an UpYun form upload (a multipart POST carrying a policy). */
    static boolean isUpYunUpload(Incoming in) {
        return in.method.equals("POST") && in.params.containsKey("policy") && in.files.containsKey("file");
    }

    MockResponse upYunUpload(Incoming in) {
        String saveKey = null;
        try {
            String policy = new String(Base64.getDecoder().decode(in.param("policy")), Charset.forName("UTF-8"));
            JsonElement json = new JsonParser().parse(policy);
            if (json.isJsonObject() && json.getAsJsonObject().has("save-key")) {
                saveKey = json.getAsJsonObject().get("save-key").getAsString();
            }
        } catch (RuntimeException e) {
            saveKey = null;
        }
        if (saveKey == null || saveKey.isEmpty()) {
            return upYunError(400, "policy without save-key");
        }
        if (!saveKey.startsWith("/")) {
            saveKey = "/" + saveKey;
        }
        Incoming.Part file = in.files.get("file");
        String type = mimeType(file, saveKey);
        uploads.put(saveKey, new Stored(type, file.bytes));
        server.log("stored upload " + saveKey + " (" + file.bytes.length + " bytes)");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "ok");
        reply.addProperty("url", saveKey);
        reply.addProperty("time", System.currentTimeMillis() / 1000);
        reply.addProperty("mimetype", type);
        reply.addProperty("file_size", file.bytes.length);
        BufferedImage image = readImage(file.bytes);
        if (image != null) {
            reply.addProperty("image-width", image.getWidth());
            reply.addProperty("image-height", image.getHeight());
        }
        return Reply.json(reply);
    }

    private int nextFile = 1;

    /** Stores a file posted straight to the backend under /folder/n/name; its path. */
    String store(String folder, Incoming.Part file) {
        String path = "/" + folder + "/" + nextFile++ + "/" + file.fileName;
        uploads.put(path, new Stored(mimeType(file, path), file.bytes));
        return path;
    }

    /** Keeps a file the stand-in itself serves (published resources, the default room cover) at its path. */
    void keep(String path, String contentType, byte[] bytes) {
        uploads.put(path, new Stored(contentType, bytes));
    }

    /** A plain PNG picture of this size and colour (the default pictures the stand-in serves). */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The content type of a stored file, or null. */
    String type(String path) {
        Stored stored = uploads.get(path);
        return stored == null ? null : stored.contentType;
    }

    /** Whether an UpYun upload is stored at this path. */
    boolean has(String path) {
        return uploads.containsKey(path);
    }

    /** An uploaded file at its path, or null when there is none. */
    MockResponse download(String path) {
        Stored stored = uploads.get(path);
        return stored == null ? null : bytes(stored);
    }

    MockResponse voiceUpload(Incoming in) {
        Incoming.Part file = in.files.get("file");
        if (file == null) {
            return new MockResponse().setResponseCode(400).setBody("no file");
        }
        String id = "voice" + (nextVoiceId++);
        voices.put(id, new Stored("application/octet-stream", file.bytes));
        server.log("stored voice " + id + " (" + file.bytes.length + " bytes)");
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(id);
    }

    MockResponse voiceDownload(String id) {
        Stored stored = voices.get(id);
        if (stored == null) {
            return new MockResponse().setResponseCode(404).setBody("no such voice file");
        }
        return bytes(stored);
    }

    private static MockResponse bytes(Stored stored) {
        return new MockResponse().setHeader("Content-Type", stored.contentType).setBody(new Buffer().write(stored.bytes));
    }

    private static MockResponse upYunError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return Reply.json(reply).setResponseCode(code);
    }

    private static String mimeType(Incoming.Part file, String saveKey) {
        String lower = saveKey.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return file.contentType;
    }

    private static BufferedImage readImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
