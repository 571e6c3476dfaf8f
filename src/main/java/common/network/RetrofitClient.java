/*
 * Each call builds a new Retrofit for the given base URL, with a Gson converter and a callback
 * executor that posts to a main-looper Handler. Nothing is cached, so callers may pass a different
 * URL every time.
 */
package common.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend, with Gson bodies. Answers are delivered on the main thread, as Retrofit
 * does on a device; said here so that it holds on every host.
 */
public final class RetrofitClient {

    /**
     * There are no instances; only the static factory is used.
     */
    private RetrofitClient() {
    }

    public static Retrofit getClient(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
