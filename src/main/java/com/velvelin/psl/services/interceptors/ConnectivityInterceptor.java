/*
 * OkHttp interceptor that stops a request before it is sent when Utility reports no connection.
 */
package com.velvelin.psl.services.interceptors;

import androidx.annotation.NonNull;

import com.velvelin.psl.general.Utility;
import com.velvelin.psl.services.core.NoInternetException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Reads the static Utility.context, so that must be set before any request. The exception
        // reaches the call as an IOException.
        if (!Utility.IS_INTERNET_AVAILABLE(Utility.context)) {
            throw new NoInternetException();
        }

        return chain.proceed(chain.request());
    }
}
