/*
 * Kotlin property delegate that keeps one value per owning object in a WeakHashMap. An entry
 * disappears once its owner is garbage collected, so the delegate never keeps owners alive.
 */
package com.prilanor.android.module.graphic.other;

import java.util.WeakHashMap;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class WeakProperty<R, T> implements ReadWriteProperty<R, T> {

    @NotNull
    public final WeakHashMap<R, T> values = new WeakHashMap<>();

    public WeakProperty(T t) {
    }

    @Override // kotlin.properties.ReadWriteProperty, kotlin.properties.ReadOnlyProperty
    public T getValue(R thisRef, @NotNull KProperty<?> property) {
        T t = this.values.get(thisRef);
        // A missing entry, or a stored null, reads as Boolean.FALSE.
        return t == null ? (T) Boolean.FALSE : t;
    }

    @Override // kotlin.properties.ReadWriteProperty
    public void setValue(R thisRef, @NotNull KProperty<?> property, T value) {
        this.values.put(thisRef, value);
    }
}
