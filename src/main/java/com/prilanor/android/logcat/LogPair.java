/*
 * Holds an immutable, serializable pair of a key and a value. toString prints the pair as
 * KeyValuePair{key=…, value=…}.
 */
package com.prilanor.android.logcat;

import java.io.Serializable;

class LogPair<Key, Value> implements Serializable {

    public final Key key;
    public final Value value;

    /**
     * A fixed UID keeps earlier serialized pairs readable while the fields stay the same.
     */
    private static final long serialVersionUID = 6568687317562779553L;

    public LogPair(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString()
    {
        return "KeyValuePair{" +
                "key=" + key +
                ", value=" + value +
                '}';
    }
}
