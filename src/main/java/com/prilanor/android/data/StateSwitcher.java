/*
 * Cycles through key-value states with a cursor index into an ArrayMap. next and previous move the
 * cursor and wrap at either end, and get returns the current entry, starting at the first. The
 * cursor is -1 until the first move, and add or clear reset it to -1. Instances are made only
 * through Builder, since the constructor is private.
 */
package com.prilanor.android.data;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

public class StateSwitcher<K, V> {

    private ArrayMap<K, V> states;
    /**
     * -1 means no current entry yet; otherwise an index in 0..size-1 while states is non-empty.
     */
    private int index = -1;

    @SafeVarargs
    public final synchronized StateSwitcher<K, V> add(@NonNull KeyValuePair<K, V>... params) {
        // ArrayMap orders keys by its own hashing, not by insertion, so new keys can shift
        // existing positions and the cursor restarts.
        this.states.putAll(KeyValuePair.convert2Map(params));
        index = -1;
        return this;
    }

    public synchronized StateSwitcher<K, V> clear() {
        this.states.clear();
        this.index = -1;
        return this;
    }

    public synchronized KeyValuePair<K, V> get() {
        if (DataKits.isEmpty(states)) {
            return null;
        }

        // Lazy start: the first get moves the cursor from -1 to 0.
        if (-1 == index) {
            next();
        }

        return new KeyValuePair<>(states.keyAt(index), states.valueAt(index));
    }

    /**
     * Read without the lock, unlike the cursor methods.
     */
    public final boolean isEmpty() {
        return states.isEmpty();
    }

    public final KeyValuePair<K, V>[] map() {
        return KeyValuePair.map2Array(states);
    }

    public synchronized KeyValuePair<K, V> next() {
        if (DataKits.isEmpty(states)) {
            return null;
        }

        // Wraps from the last index back to 0, e.g. with three states the order is 0, 1, 2, 0.
        if (index == states.size() - 1) {
            index = 0;
        } else {
            index++;
        }

        return new KeyValuePair<>(states.keyAt(index), states.valueAt(index));
    }

    public synchronized KeyValuePair<K, V> previous() {
        if (DataKits.isEmpty(states)) {
            return null;
        }

        // From -1 or 0 the cursor jumps to the last entry, so previous before any move returns the
        // last state.
        if (index == 0 || -1 == index) {
            index = states.size() - 1;
        } else {
            index--;
        }

        return new KeyValuePair<>(states.keyAt(index), states.valueAt(index));
    }

    public final int size() {
        return states.size();
    }

    private StateSwitcher(Map<K, V> data) {
        states = DataKits.map2ArrayMap(data);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Builder
    ///////////////////////////////////////////////////////////////////////////
    public final static class Builder<K, V> {
        @SafeVarargs
        public final StateSwitcher<K, V> build(@NonNull KeyValuePair<K, V>... params) {
            return new StateSwitcher<>(KeyValuePair.convert2Map(params));
        }

        public final StateSwitcher<K, V> build(@NonNull Map<K, V> params) {
            return new StateSwitcher<>(params);
        }
    }
}
