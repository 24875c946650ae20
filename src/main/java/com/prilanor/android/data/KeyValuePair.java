/*
 * Immutable generic pair with static helpers that convert between pair arrays, maps and parallel
 * key/value lists. It is Serializable, so pairs can be stored or passed on, provided the key and
 * value serialize as well.
 */
package com.prilanor.android.data;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 键值对
 *
 * @see SerializablePair
 */
public class KeyValuePair<Key, Value> implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Key key;
    public final Value value;

    public KeyValuePair(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    public Key getKey() {
        return key;
    }

    public Value getValue() {
        return value;
    }

    /**
     * Null pairs are skipped; a later pair overwrites an equal key.
     */
    @SafeVarargs
    public static <Key, Value> Map<Key, Value> convert2Map(KeyValuePair<Key, Value>... pairs) {
        // LinkedHashMap keeps insertion order, so the map's keys come out in the order each key
        // first appeared. A null array yields an empty map.
        Map<Key, Value> map = new LinkedHashMap<>();
        if (null != pairs) {
            for (KeyValuePair<Key, Value> pair : pairs) {
                if (null != pair) map.put(pair.key, pair.value);
            }
        }
        return map;
    }

    /**
     * Splits the pairs into two parallel lists with the same indices.
     */
    @SafeVarargs
    public static <Key, Value> KeyValuePair<List<Key>, List<Value>> slip(KeyValuePair<Key, Value>... pairs) {
        // Here neither the array nor its elements may be null, since both are used directly; a
        // null gives a NullPointerException.
        List<Key> keys = new ArrayList<>(pairs.length);
        List<Value> values = new ArrayList<>(pairs.length);
        for (KeyValuePair<Key, Value> pair : pairs) {
            keys.add(pair.key);
            values.add(pair.value);
        }
        return new KeyValuePair<>(keys, values);
    }

    /**
     * Pairs keys and values by index, up to the shorter list.
     */
    public static <Key, Value> List<KeyValuePair<Key, Value>> wrapper2List(List<Key> keys, List<Value> values) {
        // For example, 3 keys and 5 values give 3 pairs, and the last 2 values are dropped.
        int size = Math.min(keys.size(), values.size());
        List<KeyValuePair<Key, Value>> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new KeyValuePair<>(keys.get(i), values.get(i)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <Key, Value> KeyValuePair<Key, Value>[] map2Array(Map<Key, Value> map) {
        // A generic array cannot be created directly, so Array.newInstance builds a KeyValuePair[]
        // of exactly the map's size. It is filled in the map's iteration order.
        KeyValuePair<Key, Value>[] array = (KeyValuePair<Key, Value>[]) Array.newInstance(KeyValuePair.class, map.size());
        int i = 0;
        for (Map.Entry<Key, Value> entry : map.entrySet()) {
            array[i++] = new KeyValuePair<>(entry.getKey(), entry.getValue());
        }
        return array;
    }

    public static <Key, Value> List<Value> getValues(List<? extends KeyValuePair<Key, Value>> pairs) {
        // The values are copied out in list order, and a null value is kept as null.
        List<Value> values = new ArrayList<>(pairs.size());
        for (KeyValuePair<Key, Value> pair : pairs) {
            values.add(pair.value);
        }
        return values;
    }

    @Override
    public String toString() {
        return "KeyValuePair{" + key + "=" + value + '}';
    }
}
