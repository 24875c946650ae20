/*
 * Read-only, index-based view of named waveform regions, each with a pixel count and a sample
 * list, plus an overall total.
 */
package com.prilanor.android.module.graphic.audio;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaveformSource {
    @NotNull
    List<Float> getSamplesAt(int index);

    int getCountAt(int index);

    @Nullable
    String getNameAt(int index);

    int getTotal();

    int size();
}
