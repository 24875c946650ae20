/*
 * Box holding one replaceable value; reset returns the same box so calls can be chained.
 */
package com.prilanor.android.data;

/**
 * 可变对象容器，供回调间传值
 */
public final class ObjectBox<T> {
    /**
     * Volatile, so a reset on one thread is seen by a later unbox on another.
     */
    private volatile T value;

    public ObjectBox(T value) {
        this.value = value;
    }

    public ObjectBox<T> reset(T value) {
        this.value = value;
        return this;
    }

    public T unbox() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
