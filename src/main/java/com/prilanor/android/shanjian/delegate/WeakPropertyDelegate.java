/*
 * Kotlin property delegate keeping one value per owner object in a WeakHashMap, so an entry can be
 * dropped once its owner is no longer strongly reachable. Owners with no entry read defaultValue.
 */
package com.prilanor.android.shanjian.delegate;

import java.util.WeakHashMap;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class WeakPropertyDelegate<R, T> implements ReadWriteProperty<R, T> {
    @NotNull
    public final WeakHashMap<R, T> values;
    public final T defaultValue;

    public WeakPropertyDelegate(T defaultValue) {
        this.defaultValue = defaultValue;
        this.values = new WeakHashMap<>();
    }

    @Override
    public T getValue(R thisRef, @NotNull KProperty<?> property) {
        T value = this.values.get(thisRef);
        // get cannot tell a missing key from a stored null, so storing null also reads back as the
        // default.
        if (value == null) {
            value = this.defaultValue;
        }
        return value;
    }

    @Override
    public void setValue(R thisRef, @NotNull KProperty<?> property, T value) {
        // Replaces any earlier value; owners are matched by equals and hashCode, as WeakHashMap
        // does.
        this.values.put(thisRef, value);
    }
}
