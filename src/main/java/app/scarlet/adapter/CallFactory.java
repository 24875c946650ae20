/*
 * Keeps the converter factory list and a cache of StreamAdapters keyed by type-and-annotations
 * pair; the LinkedHashMap preserves insertion order.
 */
package app.scarlet.adapter;

import app.model.TypeAnnotationsPair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @description 保存适配器工厂列表，并按类型与注解缓存适配器
 */
public final class CallFactory {
    public final Map<TypeAnnotationsPair, StreamAdapter<Object>> cache;
    public final List<StreamAdapter.ConverterFactory> factories;

    public CallFactory(@NotNull List<? extends StreamAdapter.ConverterFactory> factories) {
        // The caller's list is kept by reference, not copied.
        this.factories = (List<StreamAdapter.ConverterFactory>) factories;
        this.cache = new LinkedHashMap<>();
    }
}
