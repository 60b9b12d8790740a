package com.valvoro.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The app's requests to its server, answered on other threads and handed to the main thread. */
public final class Requests {
    private Requests() {
    }

    /**
     * Waits until the app has no request left to be answered, and hands each answer to the screens, as a user
     * who waits would see it. A test that opens a screen which asks the server ends with this, so that no
     * answer reaches the next test.
     */
    public static void settle() throws InterruptedException {
        Retrofit retrofit = ReflectionHelpers.getField(HttpUtil.getInstance(), "retrofit");
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 30_000;
        do {
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle(); // an answer may ask for more
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
        assertEquals("requests still running after 30 s", 0, dispatcher.runningCallsCount() + dispatcher.queuedCallsCount());
    }
}
