/*
 * Receives a wheel item's index and display text on change and on commit.
 */
package com.prilanor.android.view.common.wheel2;

import org.jetbrains.annotations.NotNull;

public interface WheelValueListener {

    void onValueChanged(int index, @NotNull String value);

    void onValueCommitted(int index, @NotNull String value);
}
