/*
 * Formats a millisecond duration as zero-padded minutes and seconds, so 125000 ms becomes 02:05;
 * null gives 00:00.
 */
package com.prilanor.android.module.graphic.other;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DurationFormatter {
    @NotNull
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    @NotNull
    public final String formatDuration(@Nullable Long l) {
        if (l == null) {
            return "00:00";
        }
        long j = 60000;
        long longValue = l.longValue() / j;
        // For example, 59600 ms gives 0 minutes and 59.6 s, which rounds to 60; the carry below
        // turns that into 01:00. Minutes are not capped, so 6000000 ms prints 100:00.
        long roundToInt = MathKt.roundToInt(((float) (l.longValue() % j)) / 1000);
        // seconds rounded up to a full minute carry over
        if (roundToInt == 60) {
            longValue++;
            roundToInt = 0;
        }
        String minutes = (longValue < 10 ? "0" : "") + longValue + ":";
        return (roundToInt < 10 ? minutes + '0' : minutes) + roundToInt;
    }
}
