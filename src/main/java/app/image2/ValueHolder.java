/*
 * Generic pair of a key and an extra value. The String constructor stores its argument as the key,
 * and the int constructor leaves both fields null.
 */
package app.image2;

import dispatch.ResultCallback;

public class ValueHolder<T> implements ResultCallback {

    public T key;

    public T extra;

    public ValueHolder(String src) {
        this.key = (T) src;
        this.extra = null;
    }

    public ValueHolder(int unused) {
    }
}
