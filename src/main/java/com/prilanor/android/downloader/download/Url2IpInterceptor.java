/*
 * Passes each request through unchanged and logs its URL together with the remote socket address
 * of the connection that carried it. When that address can't be read, it logs "unknown ip"
 * instead.
 */
package com.prilanor.android.downloader.download;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class Url2IpInterceptor implements Interceptor {
    public static final Logcat logger = new Logcat("Url2IpNetworkInterceptor", null);
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        String ip = "unknown ip";
        try {
            // OkHttp's chain.connection() returns null for application interceptors, which the
            // catch turns into the fallback text.
            ip = chain.connection().socket().getRemoteSocketAddress().toString();
        } catch (Exception e) {
            logger.print(LoggerLevel.ERROR, e);
        } finally {
            logger.e(String.format("url = %s%s", url, ip));
        }
        return response;
    }
}
