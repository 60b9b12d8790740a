/*
 * Fetches a URL with OkHttp on OkHttp's own threads, streams the body into the given file, and
 * posts the outcome to the main looper. A malformed URL, a network error, a non-2xx answer, a
 * missing body or a write error all end in onFail.
 */
package com.valvoro.abp.home.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (a patch) into the given file; the outcome comes back on the main thread.
 */
public class DownloadManager {

    public static void download(String url, File file, DownloadCallback callback) {
        // Callbacks are posted through this handler so that callers can touch views, since OkHttp
        // runs onFailure and onResponse off the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            // OkHttp's builder throws on a URL it cannot parse, and that is turned into onFail
            // instead of reaching the caller.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            main.post(callback::onFail);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the body in try-with-resources releases the response on every path,
                // including the early fail.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        main.post(callback::onFail);
                        return;
                    }
                    File dir = file.getParentFile();
                    // Creates any missing parent directories; FileOutputStream then overwrites an
                    // existing file.
                    if (dir != null) dir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Posted only after the output stream has closed, so the whole file is written
                    // when onSuccess receives it.
                    main.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    main.post(callback::onFail);
                }
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFail();
    }
}
