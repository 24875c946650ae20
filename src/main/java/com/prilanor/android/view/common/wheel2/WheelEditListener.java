/*
 * Callbacks fired when a WheelView2's inline edit box gains focus (edit started) and loses it
 * (edit committed).
 */
package com.prilanor.android.view.common.wheel2;

import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

public interface WheelEditListener {
    void onEditStarted(@NotNull WheelView2 view, @NotNull EditText editText, @NotNull String value);

    void onEditCommitted(@NotNull WheelView2 view, @NotNull EditText editText, @NotNull String value);
}
