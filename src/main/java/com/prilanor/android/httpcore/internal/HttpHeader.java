/*
 * Wraps an ordered map of header names to values that can be duplicated with clone or read as an
 * independent copy.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeader implements Cloneable {

    /**
     * LinkedHashMap keeps headers in insertion order when they are iterated.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpHeader() {
    }

    @Override
    public HttpHeader clone() {
        HttpHeader httpHeader = new HttpHeader();
        httpHeader.headers.putAll(this.headers);
        return httpHeader;
    }

    public Map<String, String> getHeaders() {
        // Returns a new map, so changes made by the caller do not reach this header set.
        return new LinkedHashMap<>(headers);
    }

    @NonNull
    @Override
    public String toString() {
        return "HttpHeader{" +
                "headers=" + headers +
                '}';
    }
}
