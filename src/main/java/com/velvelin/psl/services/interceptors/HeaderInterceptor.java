/*
 * OkHttp interceptor that copies each request through its builder without adding anything, so the
 * request goes on unchanged.
 */
package com.velvelin.psl.services.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        request = builder.build();
        return chain.proceed(request);
    }
}
