/*
 * Converts a response string into a value of the type given at construction. Strings pass through,
 * numeric types are parsed directly, and anything else goes through the shared FASTJSON engine, as
 * one object or, in parseList, as an array.
 */
package com.prilanor.android.httpcore;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.data.json.JsonEngineFactory;

import java.io.Serializable;
import java.util.List;

public class TypedValueParser<T extends Serializable> {
    public final Class<?> valueType;
    /**
     * Static, so every parser instance shares one engine.
     */
    public static JsonEngine jsonEngine = JsonEngineFactory.create(JsonEngineFactory.Type.FASTJSON);

    public TypedValueParser(Class<?> cls) {
        valueType = cls;
    }

    @Nullable
    public final List<T> parseList(@Nullable String response) throws JSONException {
        if (null == response) return null;
        return (List<T>) jsonEngine.parseArray(response, valueType);
    }

    @Nullable
    public final T parse(@Nullable String response) throws JSONException, NumberFormatException, IllegalAccessException, InstantiationException {
        if (null == response) return null;
        T ret;
        // Boxed and primitive types are matched alike, so int.class with "42" yields Integer 42,
        // while a string such as "4x" makes valueOf throw NumberFormatException.
        if (String.class == valueType) {
            ret = (T) response;
        } else if (Long.class == valueType
                || long.class == valueType) {
            ret = (T) Long.valueOf(response);
        } else if (Integer.class == valueType
                || int.class == valueType) {
            ret = (T) Integer.valueOf(response);
        } else if (Double.class == valueType
                || double.class == valueType) {
            ret = (T) Double.valueOf(response);
        } else {
            ret = (T) jsonEngine.parseObject(response, valueType);
            // When the engine yields null, an instance from the no-argument constructor is
            // returned instead, so non-null input never gives null here.
            if (null == ret) {
                ret = (T) valueType.newInstance();
            }
        }
        return ret;
    }
}
