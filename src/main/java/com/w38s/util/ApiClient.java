/*
 * request and post build an OkHttp request from a URL and a string map, and the private send
 * enqueues it on the shared client. OkHttp runs the call on its own thread. Every outcome is
 * posted back through a Handler on the main looper, so callbacks may touch views. Each request
 * ends in exactly one call to onSuccess or onFailure.
 */
package com.w38s.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the shop's API calls over OkHttp: request() as GET with the params in the query, post()
 * as a form POST. Replies reach the callback on the main thread.
 */
public class ApiClient {
    /**
     * Static, so every ApiClient shares one client with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
    }

    public void request(String url, Map<String, String> params, ApiCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty strings rather than dropped; post does the same for
            // form fields.
            builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }

        this.send(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public void post(String url, Map<String, String> params, ApiCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }

        this.send(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    private void send(Request request, final ApiCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() can be null, and SettingsResponseCallback then shows no alert.
                ApiClient.this.fail(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, which releases the connection. body.string()
                // reads the whole body before the reply is posted.
                try (ResponseBody body = response.body()) {
                    final String text = body == null ? "" : body.string();
                    // A non-2xx reply still carries the shop's JSON (success/message) when it has one.
                    if (response.isSuccessful() || text.trim().startsWith("{")) {
                        // Example: a 400 whose body is {"success":false,...} reaches onSuccess. A
                        // 502 with an HTML page becomes onFailure("HTTP 502"). Leading whitespace
                        // before the brace is allowed.
                        ApiClient.this.handler.post(() -> callback.onSuccess(text));
                    } else {
                        ApiClient.this.fail(callback, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    ApiClient.this.fail(callback, e.getMessage());
                }
            }
        });
    }

    private void fail(final ApiCallback callback, final String message) {
        this.handler.post(() -> callback.onFailure(message));
    }

    public interface ApiCallback {
        void onSuccess(String response);

        void onFailure(String message);
    }
}
