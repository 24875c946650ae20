/*
 * A KeyValuePair whose key and value are both Serializable, with helpers that turn a series of
 * such pairs into a map or into a pair of parallel lists.
 */
package com.prilanor.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 可序列化键值对
 * 
 * @see KeyValuePair
 * */
public class SerializablePair<Key extends Serializable, Value extends Serializable>
        extends KeyValuePair<Key, Value> {

	private static final long serialVersionUID = 6568687317562779553L;

    public SerializablePair(Key key, Value value) {
        super(key, value);
    }

    @SafeVarargs
    public static <Key extends Serializable, Value extends Serializable> Map<Key, Value> convert2Map(SerializablePair<Key, Value>... pairs) {
        // A later pair with an equal key overwrites an earlier one, as HashMap.put does.
        Map<Key, Value> map = new HashMap<>();
        for (SerializablePair<Key, Value> pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }

    public static <Key extends Serializable, Value extends Serializable> SerializablePair<ArrayList<Key>, ArrayList<Value>> slip(SerializablePair<Key, Value>... pairs) {
        // Keys and values keep the pairs' order, so index i in both lists comes from the same
        // pair. ArrayList satisfies the Serializable bound on the result pair.
        ArrayList<Key> keys = new ArrayList<>(pairs.length);
        ArrayList<Value> values = new ArrayList<>(pairs.length);
        for (SerializablePair<Key, Value> pair : pairs) {
            keys.add(pair.key);
            values.add(pair.value);
        }
        return new SerializablePair<>(keys, values);
    }
}
