package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What came back for a request, from the network or the disk cache. content holds text bodies;
 * stream is left unread for binary ones.
 */
public class HttpResponse {
    public final HttpRequest request;
    public int statusCode;
    public String message;
    public Map<String, List<String>> headers;
    public String contentType;
    public long contentLength;
    public String content;
    public Closeable body;
    public InputStream stream;
    public HttpException exception;
    public boolean cached;
    public boolean cancelled;
    public boolean errorHandled;

    public HttpResponse(@NonNull HttpRequest request) {
        this.request = request;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    /**
     * Headers as received; with copy true a snapshot that later changes do not reach.
     */
    @NonNull
    public Map<String, List<String>> getHeaders(boolean copy) {
        if (headers == null) return Collections.emptyMap();
        return copy ? new java.util.LinkedHashMap<>(headers) : headers;
    }

    public void close() {
        try {
            if (stream != null) stream.close();
            if (body != null) body.close();
        } catch (IOException ignored) {
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "HttpResponse{url=" + request.body.url + ", statusCode=" + statusCode + ", cached=" + cached
                + ", exception=" + exception + ", content=" + content + '}';
    }
}
