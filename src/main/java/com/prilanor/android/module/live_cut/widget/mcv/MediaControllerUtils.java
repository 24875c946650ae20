/*
 * Static helpers for the media controller: time text formatting and vertical centering of
 * rectangles. formatTime reuses one shared StringBuilder, so each call overwrites the buffer the
 * previous call built.
 */
package com.prilanor.android.module.live_cut.widget.mcv;

import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;

public final class MediaControllerUtils {

    @NotNull
    public static final MediaControllerUtils INSTANCE = new MediaControllerUtils();
    @NotNull
    public static final Rect tempRect = new Rect();
    @NotNull
    public static final StringBuilder timeBuilder = new StringBuilder(7);

    @NotNull
    public final String formatTime(long duration) {
        // The value is split into minutes, seconds and tenths of a second. For example, 125678 ms
        // gives 2 min, 5 s and 6 tenths, formatted as "02:05.6".
        long minute = duration / 60000;
        long second = (duration - minute * 60000) / 1000;
        long milliSecond = (duration - minute * 60000 - second * 1000) / 100;

        timeBuilder.delete(0, 7);
        // Minutes are written as two digits from their tens and units, so 7 becomes "07".
        timeBuilder.append(minute / 10);
        timeBuilder.append(minute % 10);
        timeBuilder.append(':');
        timeBuilder.append(second / 10);
        timeBuilder.append(second % 10);
        timeBuilder.append('.').append(milliSecond);

        return timeBuilder.toString();
    }

    public final void centerVertically(@NotNull Rect self, @NotNull Rect anchor) {
        // When the anchor is no taller than self, self is left untouched rather than moved above
        // the anchor's top.
        if (anchor.height() <= self.height()) {
            return;
        }

        // For example, an anchor with top 100 and height 50, with a self of height 20, gives top
        // 100 + 15 = 115. offsetTo keeps self's size and left edge.
        int top = anchor.top + (anchor.height() - self.height()) / 2;
        self.offsetTo(self.left, top);
    }
}
