/*
 * Contract for turning a PagerCallback into a result of type T, null allowed; a ConverterFactory
 * returns an adapter for a given type and annotations, or null.
 */
package app.scarlet.adapter;

import app.scarlet.PagerCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 从{@link PagerCallback}中转换出结果的适配器，
 *  由{@link ConverterFactory}按类型与注解创建
 */
public interface StreamAdapter<T> {

    @Nullable
    T convert(@NotNull PagerCallback message);

    public interface ConverterFactory {
        @Nullable
        StreamAdapter<Object> create(@NotNull Type type, @NotNull Annotation[] annotations);
    }
}
