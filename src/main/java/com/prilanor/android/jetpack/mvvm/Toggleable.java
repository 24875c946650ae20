package com.prilanor.android.jetpack.mvvm;

/**
 * Something that can be closed, e.g. a ViewModel when its screen finishes.
 */
public interface Toggleable {
    /**
     * 是否已关闭
     */
    boolean isClosed();

    void close(boolean closed);
}
