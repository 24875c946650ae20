/*
 * Adapts Gson to JsonEngine through one Gson instance that the constructor configures and every
 * method shares. Fields declared as Serializable or Parcelable are written using their runtime
 * class and read back as plain Object values. @Expose removes a field only when its serialize or
 * deserialize flag is false, and each direction is judged on its own. Every parse and write method
 * then delegates straight to that Gson.
 */
package com.prilanor.android.data.json;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

class GsonJsonImpl implements JsonEngine {
    private final Gson gson;

    public GsonJsonImpl() {
        GsonBuilder builder = new GsonBuilder();
        // Gson cannot instantiate these interface types, so a field declared as Serializable or
        // Parcelable is read as Object. The result is maps, lists, strings, doubles or booleans
        // instead of the original class.
        builder.registerTypeAdapter(Serializable.class,
                (JsonDeserializer<Object>) (json, typeOfT, context) -> {
                    Class<Object> map = Object.class;
                    return context.deserialize(json, map);
                });
        builder.registerTypeAdapter(Parcelable.class,
                (JsonDeserializer<Object>) (json, typeOfT, context) -> {
                    Class<Object> map = Object.class;
                    return context.deserialize(json, map);
                });
        // Serializing through the context uses the value's runtime class, so the concrete object's
        // own fields are written.
        builder.registerTypeAdapter(Serializable.class,
                (JsonSerializer<Object>) (src, typeOfSrc, context) -> context.serialize(src));
        builder.registerTypeAdapter(Parcelable.class,
                (JsonSerializer<Object>) (src, typeOfSrc, context) -> context.serialize(src));
        // Fields without @Expose stay included; only @Expose(serialize = false) drops a field from
        // output.
        builder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose expose = f.getAnnotation(Expose.class);
                return expose != null && !expose.serialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        // Judged separately from output, so a field marked @Expose(serialize = false) is still
        // read unless deserialize is also false.
        builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose expose = f.getAnnotation(Expose.class);
                return expose != null && !expose.deserialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        gson = builder.create();
    }

    @Override
    public <T> T parseObject(@NonNull String json, @NonNull Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Override
    public <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz) {
        // Gson reads from the reader without closing it, so the caller keeps ownership of it.
        return gson.fromJson(reader, clazz);
    }

    @Override
    public <T> List<T> parseArray(@NonNull String json, @NonNull Class<T> clazz) {
        // Builds the type List<clazz> so the elements become clazz instances rather than maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    @Override
    public String toJson(@NonNull Object data) {
        return gson.toJson(data);
    }

    @Override
    public Map<String, Object> toMap(@NonNull String json) {
        // A raw Map reads its values as Object, so numbers come back as doubles: {"n":1} gives n =
        // 1.0.
        return gson.fromJson(json, Map.class);
    }
}
