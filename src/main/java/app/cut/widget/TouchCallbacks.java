/*
 * Declares the hooks a timeline item receives for touch down, touch up, drag with a long-press
 * flag, and reset, each given the timeline state.
 */
package app.cut.widget;

import com.prilanor.android.module.live_cut.widget.mcv.TimelineState;

import org.jetbrains.annotations.NotNull;

public interface TouchCallbacks {
    boolean onTouchDown(@NotNull TimelineState timelineState, float startX, float startY);

    boolean onTouchUp(@NotNull TimelineState timelineState, float startX, float startY);

    void onReset(@NotNull TimelineState timelineState);

    void onDrag(@NotNull TimelineState timelineState, float startX, float startY, boolean longPress);
}
