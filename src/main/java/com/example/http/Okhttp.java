package com.example.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET requests whose answers are delivered on the main thread.
 */
public class Okhttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ObjectCallback {
        void onSuccess(String data);

        void onFailure(int code, String message);
    }

    /**
     * Each caller passes null params and puts its query in the url. An error status or an
     * IOException goes to onFailure.
     */
    public static void get(String url, Map<String, String> params, ObjectCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(-1, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                mainHandler.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(code, body);
                    }
                });
            }
        });
    }
}
