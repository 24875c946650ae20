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
}
