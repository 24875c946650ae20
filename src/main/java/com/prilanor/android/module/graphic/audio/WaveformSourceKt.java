/*
 * Fetches a region name from a WaveformSource and throws IllegalArgumentException when it is null,
 * as WaveformData returns for an index out of range.
 */
package com.prilanor.android.module.graphic.audio;

import org.jetbrains.annotations.NotNull;

public final class WaveformSourceKt {
    @NotNull
    public static final String requireName(@NotNull WaveformSource source, int index) throws IllegalArgumentException {
        String value = source.getNameAt(index);
        if (value == null) {
            String message = "不存在index = " + index + "的波形区域";
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
