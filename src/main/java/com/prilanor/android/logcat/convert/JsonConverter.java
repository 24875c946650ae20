/*
 * Turns any object into a JSON string; BundleJsonConverter expects that string to be a JSON
 * object.
 */
package com.prilanor.android.logcat.convert;

import org.jetbrains.annotations.NotNull;

public interface JsonConverter {
    @NotNull
    String toJson(@NotNull Object any);
}
