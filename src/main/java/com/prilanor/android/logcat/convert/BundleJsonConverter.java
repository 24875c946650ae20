/*
 * Turns a Bundle into a JSONObject one key at a time. Primitive wrappers and Strings go in
 * unchanged. Null values are dropped, so their keys are absent from the result. Every other value
 * goes through the JsonConverter.
 */
package com.prilanor.android.logcat.convert;

import android.os.Bundle;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class BundleJsonConverter {
    /**
     * Null gives false, since instanceof is false for null.
     */
    public static final boolean isPrimitive(@Nullable Object obj) {
        return obj instanceof Boolean
                || obj instanceof Integer
                || obj instanceof Long
                || obj instanceof Float
                || obj instanceof Double
                || obj instanceof Short
                || obj instanceof Byte
                || obj instanceof Character
                || obj instanceof String;
    }

    @NotNull
    public static final JSONObject toJson(
            @NotNull Bundle bundle,
            @NotNull JsonConverter converter
    ) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            if (isPrimitive(value)) {
                jsonObject.put(key, value);
                continue;
            }
            // The converter's string must parse as a JSON object; a JSON array or a bare value
            // makes the JSONObject constructor throw JSONException, which ends the whole
            // conversion.
            jsonObject.put(key, new JSONObject(converter.toJson(value)));
        }
        return jsonObject;
    }
}
