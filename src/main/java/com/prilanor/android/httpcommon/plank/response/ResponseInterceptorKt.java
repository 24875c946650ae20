/*
 * Static default behaviour for a ResponseInterceptor: onError and onResponse hand back the value
 * they were given unchanged, and plus joins two interceptors into one CombinedInterceptor, passed
 * in that order.
 */
package com.prilanor.android.httpcommon.plank.response;

import com.prilanor.android.httpcore.ClientError;

import org.jetbrains.annotations.NotNull;

public final class ResponseInterceptorKt {
    @NotNull
    public static ClientError onError(ResponseInterceptor responseInterceptor, ClientError error) {
        return error;
    }

    public static Object onResponse(ResponseInterceptor responseInterceptor, Object response) {
        return response;
    }

    @NotNull
    public static ResponseInterceptor plus(ResponseInterceptor responseInterceptor, ResponseInterceptor other) {
        return new CombinedInterceptor<>(responseInterceptor, other);
    }
}
