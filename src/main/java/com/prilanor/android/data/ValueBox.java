/*
 * Holds one mutable Number that reset replaces in place, so a single box can be reused for
 * successive values.
 */
package com.prilanor.android.data;

/**
 * 封装基本数值类型,避免创建大量临时对象
 */
public final class ValueBox<T extends Number> {
    private T value;

    public ValueBox(T val) {
        value = val;
    }

    public static <T extends Number> ValueBox<T> wrapper(T val) {
        return new ValueBox<>(val);
    }

    /**
     * Equal when it is the same box or the values match by Number.equals, so a box of Integer 1
     * and one of Long 1 are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // A box holding null is equal only to another box holding null.
        return super.equals(obj) || (obj instanceof ValueBox && (null != ((ValueBox<?>) obj).value
                ? ((ValueBox<?>) obj).value.equals(value) : null == value));
    }

    public ValueBox<T> reset(T val) {
        value = val;
        return this;
    }

    @Override
    public String toString() {
        return null != value ? value.toString() : "null";
    }

    public T unbox() {
        return value;
    }

    @Override
    public int hashCode() {
        // Every box hashes to 0, which keeps equal boxes hash-equal even after reset changes their
        // values.
        return 0;
    }
}
