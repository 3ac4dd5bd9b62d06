package com.peltato.network;

import android.os.Handler;
import android.os.Looper;

import com.peltato.interfaces.Api_Interface;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client of the app's API on one shared OkHttp client. Callbacks run on the
 * main thread.
 */
public class RetrofitUtils {

    /**
     * The API's address, ending in '/'. Runs and tests point it at another server.
     */
    public static String BASE_URL = "https://appsite.example/greeting_card/api/";

    /**
     * One client for every Retrofit instance, so connections and threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Built again on each call, so a changed BASE_URL takes effect at once.
     */
    public static Api_Interface callAPI() throws NoSuchAlgorithmException, KeyManagementException {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // build() throws IllegalArgumentException if BASE_URL does not end in '/'. There is no
        // converter factory, so only built-in bodies such as ResponseBody work and callers parse
        // JSON themselves.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Api_Interface.class);
    }
}
