/*
 * Pairs each body kind with its media type string and classifies response media types through
 * parse. getAccept returns the same string as getType, and getAcceptCharset always returns utf-8.
 */
package com.prilanor.android.httpcore.internal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Body content types with their media type strings.
 */
public enum ContentType {
    Json("application/json; charset=utf-8"),
    Text("text/plain; charset=utf-8"),
    Form("application/x-www-form-urlencoded"),
    Html("text/html; charset=utf-8"),
    Multipart("multipart/form-data"),
    Octet("application/octet-stream"),
    All("*/*");

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getAccept() {
        return type;
    }

    public String getAcceptCharset() {
        return "utf-8";
    }

    /**
     * Maps a response's media type to a ContentType: the expected type wins when given, an
     * unknown or empty media type gives the default.
     */
    public static ContentType parse(@Nullable String contentType, @Nullable ContentType expected, @Nullable ContentType defaultType) {
        // An expected type skips header parsing entirely, even when the header names a different
        // type.
        if (expected != null) return expected;
        // A null default falls back to All.
        ContentType fallback = defaultType != null ? defaultType : All;
        if (TextUtils.isEmpty(contentType)) return fallback;
        // Checks run in order and the first match wins. So "application/problem+json" is Json,
        // "text/html; charset=gbk" is Html before the broader text/ test, and "application/xml"
        // matches nothing and gives the fallback.
        String mime = contentType.toLowerCase();
        if (mime.contains("json")) return Json;
        if (mime.startsWith("text/html")) return Html;
        if (mime.startsWith("text/")) return Text;
        if (mime.contains("x-www-form-urlencoded")) return Form;
        if (mime.startsWith("multipart/")) return Multipart;
        if (mime.contains("octet-stream") || mime.startsWith("image/") || mime.startsWith("video/") || mime.startsWith("audio/")) return Octet;
        return fallback;
    }
}
