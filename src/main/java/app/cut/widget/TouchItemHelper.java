/*
 * Static no-op defaults for the TouchCallbacks hooks. TouchableItem forwards each hook here, so
 * unless a subclass overrides it, down and up report false and reset and drag do nothing.
 */
package app.cut.widget;

import com.prilanor.android.module.live_cut.widget.mcv.TimelineState;

public final class TouchItemHelper {
    public static void onResetDefault(TouchCallbacks that, TimelineState timelineState) {

    }

    public static void onDragDefault(TouchCallbacks that, TimelineState timelineState, float startX, float startY, boolean longPress) {

    }

    public static boolean onTouchUpDefault(TouchCallbacks that, TimelineState timelineState, float startX, float startY) {
        return false;
    }

    public static boolean onTouchDownDefault(TouchCallbacks that, TimelineState timelineState, float startX, float startY) {
        return false;
    }
}
