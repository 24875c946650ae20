package com.prilanor.android.module.graphic.audio;

import org.jetbrains.annotations.NotNull;

/**
 * Byte buffer whose count tracks how many bytes of data are filled; count starts at 0.
 */
public final class AudioBuffer {
    @NotNull
    public byte[] data;
    public int count;

    public AudioBuffer(int size) {
        this.data = new byte[size];
    }

    /** Appends bytes after the filled count, growing data when they don't fit. */
    public final void plus(@NotNull byte[] bytes) {
        if (count + bytes.length > data.length) {
            data = java.util.Arrays.copyOf(data, count + bytes.length);
        }
        System.arraycopy(bytes, 0, data, count, bytes.length);
        count += bytes.length;
    }

    /** Moves the oldest out.length bytes into out when that many are filled; returns how many moved. */
    public final int fill(@NotNull byte[] out) {
        if (count < out.length) return 0;
        System.arraycopy(data, 0, out, 0, out.length);
        System.arraycopy(data, out.length, data, 0, count - out.length);
        count -= out.length;
        return out.length;
    }
}
