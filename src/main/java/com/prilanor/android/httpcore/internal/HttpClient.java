/*
 * Declares the contract for a blocking HTTP client that sends requests built from HttpRequest,
 * returns HttpResponse and reports failures as HttpException. Besides plain GET, POST and PUT
 * calls, it exposes a response cache: a request can be checked for cacheability, stored and
 * fetched again. Instances hold resources released by close.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcore.TypedValueParser;
import com.prilanor.android.data.json.JsonEngine;

import java.io.Closeable;

public interface HttpClient extends Closeable {

    /**
     * Interface fields are implicitly static and final, so every implementation shares this one
     * JSON engine taken from TypedValueParser.
     */
    JsonEngine jsonEngine = TypedValueParser.jsonEngine;

    boolean isAvailable();

    HttpResponse get(@NonNull HttpRequest request) throws HttpException;

    HttpResponse post(@NonNull HttpRequest request) throws HttpException;

    HttpResponse put(@NonNull HttpRequest request) throws HttpException;

    HttpResponse execute(@NonNull HttpRequest request) throws HttpException;

    HttpResponse sendRequest(@NonNull HttpRequest request) throws HttpException;
 
    boolean isCacheable(@NonNull HttpRequest request) throws HttpException;

    void saveResponse(@NonNull HttpResponse response) throws HttpException;

    boolean isCached(@NonNull HttpRequest request) throws HttpException;

    /**
     * May return null, for example when nothing is stored for the request.
     */
    @Nullable
    HttpResponse getCachedResponse(@NonNull HttpRequest request) throws HttpException;

    @Override
    void close();
}
