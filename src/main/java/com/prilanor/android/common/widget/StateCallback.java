/*
 * Contract for an object that can be started, stopped, reset and queried for being active.
 */
package com.prilanor.android.common.widget;

public interface StateCallback {
    boolean isActive();

    void reset();

    void start();

    void stop();
}
