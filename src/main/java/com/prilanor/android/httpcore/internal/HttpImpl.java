package com.prilanor.android.httpcore.internal;

/**
 * Transport that RequestDispatcher builds for a request.
 */
public enum HttpImpl {
    OkHttp, UrlConnection
}
