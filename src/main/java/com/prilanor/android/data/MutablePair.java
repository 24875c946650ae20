/*
 * A pair whose key and value fields can be reassigned after it is built.
 */
package com.prilanor.android.data;

/**
 * 可修改的键值对
 *
 * @see KeyValuePair
 */
public class MutablePair<Key, Value> {

    public Key key;
    public Value value;

    public MutablePair(Key key, Value value) {
        this.key = key;
        this.value = value;
    }
}
