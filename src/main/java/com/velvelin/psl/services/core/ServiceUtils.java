package com.velvelin.psl.services.core;

import android.os.Handler;
import android.os.Looper;

import com.velvelin.psl.services.interceptors.ConnectivityInterceptor;
import com.velvelin.psl.services.interceptors.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceUtils {

    /**
     * Bodies come back as plain strings, and callbacks run on the main thread. The services pass
     * null credentials: each sends its own Authorization header.
     */
    public static Retrofit getRetrofitCredentials(String baseUrl, String credentials) {
        // Application interceptors run in the order added, so the connectivity check runs before
        // HeaderInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ConnectivityInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Callbacks are posted to the main looper, so BaseService can dismiss its dialog and the
        // Result can update views directly.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The scalars converter matches BaseService's Callback<String>: bodies arrive unparsed.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
