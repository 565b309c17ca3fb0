// Stand-in for the UpYun upload SDK (com.upyun.library.common.UploadEngine), written from this app's calls: a form upload, sent as one multipart POST with OkHttp to {host}/{bucket}, reported on the main thread.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadEngine {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static UploadEngine instance;

    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String host = "http://v0.api.upyun.com";

    public static synchronized UploadEngine getInstance() {
        if (instance == null) {
            instance = new UploadEngine();
        }
        return instance;
    }

    /**
     * Where uploads go, e.g. "http://127.0.0.1:8080"; the bucket is appended as the path.
     */
    public UploadEngine setHost(String host) {
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        this.host = host;
        return this;
    }

    /**
     * POSTs multipart fields "policy" (Base64 of the params as JSON), "authorization"
     * ("UPYUN operator:" + Base64(HMAC-SHA1(password, "POST&/bucket&" + policy))) and "file".
     * Success is a 2xx reply; its body is handed to the listener either way.
     */
    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, UpProgressListener progressListener) {
        Object bucket = params.get(Params.BUCKET);
        if (file == null || !file.isFile()) {
            complete(completeListener, false, "file not found: " + file);
            return;
        }
        if (bucket == null || bucket.toString().isEmpty()) {
            complete(completeListener, false, "bucket is missing");
            return;
        }
        String policy;
        String signature;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            if (!json.has(Params.EXPIRATION)) {
                json.put(Params.EXPIRATION, System.currentTimeMillis() / 1000 + 1800);
            }
            policy = Base64.encodeToString(json.toString().getBytes(UTF8), Base64.NO_WRAP);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((password == null ? "" : password).getBytes(UTF8), "HmacSHA1"));
            signature = Base64.encodeToString(
                    mac.doFinal(("POST&/" + bucket + "&" + policy).getBytes(UTF8)), Base64.NO_WRAP);
        } catch (JSONException | GeneralSecurityException e) {
            complete(completeListener, false, e.toString());
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        if (progressListener != null) {
            fileBody = new ProgressBody(fileBody, progressListener);
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("authorization", "UPYUN " + operator + ":" + signature)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(host + "/" + bucket).post(body).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(completeListener, false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    complete(completeListener, response.isSuccessful(), text);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void complete(final UpCompleteListener listener, final boolean success, final String result) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(success, result);
            }
        });
    }

    /**
     * Counts the bytes of the file part as OkHttp writes them.
     */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UpProgressListener listener;

        ProgressBody(RequestBody delegate, UpProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRequestProgress(now, total);
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
