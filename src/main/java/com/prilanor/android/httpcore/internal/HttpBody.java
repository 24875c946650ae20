/*
 * Mutable description of one request: method, URL, content type, text and JSON params, and form
 * fields. Adding params re-derives the content type, and toString is the text DiskResponseCache
 * hashes into its cache key.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpBody {
    public HttpMethod method;
    public String url;
    public ContentType contentType;

    public final Map<String, KeyValuePair<ContentType, Serializable>> params;
    public final Map<String, KeyValuePair<String, Object>> formFields;
    public String paramString;

    public HttpBody(@NonNull String url) {
        // A new body is GET with form encoding until changed.
        method = HttpMethod.GET;
        contentType = ContentType.Form;
        params = new LinkedHashMap<>();
        formFields = new LinkedHashMap<>();
        this.url = url;
    }

    public void updateContentType() {
        // Multipart needs both maps non-empty, and Octet needs no params plus a form field named
        // "octet". Otherwise the current type, including one set through contentType(), is kept.
        if (!formFields.isEmpty() && !params.isEmpty()) {
            contentType = ContentType.Multipart;
        } else if (params.isEmpty() && formFields.containsKey("octet")) {
            contentType = ContentType.Octet;
        }
    }

    public void closeFirstStream() throws IOException {
        // Only the first form field in insertion order is checked and closed; any other streams
        // stay open.
        if (!formFields.isEmpty()) {
            KeyValuePair<String, Object> first = formFields.values().iterator().next();
            if (first.value instanceof InputStream) {
                ((InputStream) first.value).close();
            }
        }
    }

    public HttpBody contentType(@NonNull ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Adds a plain field; a later value under the same key replaces the earlier one.
     */
    public HttpBody addParam(@NonNull String key, @NonNull Serializable value) {
        params.put(key, new KeyValuePair<>(ContentType.Text, value));
        updateContentType();
        return this;
    }

    public Map<String, KeyValuePair<ContentType, Serializable>> getParams() {
        // Read-only view of the live map, so later additions show through it.
        return Collections.unmodifiableMap(params);
    }

    public HttpBody setObject(@Nullable ContentType contentType, @NonNull Serializable object) {
        // Stored under the fixed key "object" and tagged Json, so a second call replaces the
        // first.
        params.put("object", new KeyValuePair<>(ContentType.Json, object));
        updateContentType();
        return this;
    }

    @Override
    public String toString() {
        // A null paramString prints as empty, so null and "" give the same cache key.
        return "HttpBody{" +
                "url='" + url + '\'' +
                ", method=" + method +
                ", contentType=" + contentType +
                ", params=" + params +
                ", paramString=" + (paramString == null?"":paramString) +
                '}';
    }
}
