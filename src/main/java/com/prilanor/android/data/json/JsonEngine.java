package com.prilanor.android.data.json;

import androidx.annotation.NonNull;

import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes JSON; {@link JsonEngineFactory} picks the library behind it.
 */
public interface JsonEngine {

    <T> T parseObject(@NonNull String json, @NonNull Class<T> clazz);

    <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz);

    <T> List<T> parseArray(@NonNull String json, @NonNull Class<T> clazz);

    String toJson(@NonNull Object data);

    Map<String, Object> toMap(@NonNull String json);
}
