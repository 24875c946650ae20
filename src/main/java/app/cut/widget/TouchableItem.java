/*
 * Base class for an item drawn and touched on a timeline. It keeps the owning timeline state, a
 * bounds rectangle used for hit testing, and enabled, dirty, active and priority fields.
 * Subclasses supply drawing, layout and resizing, and the touch hooks fall back to the
 * TouchItemHelper defaults.
 */
package app.cut.widget;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.prilanor.android.module.live_cut.widget.mcv.TimelineState;

import org.jetbrains.annotations.NotNull;

public abstract class TouchableItem implements TouchCallbacks {

    @NotNull
    public final TimelineState view;

    @NotNull
    public final Rect bounds;

    public boolean enabled = true;

    public boolean dirty = true;

    public boolean active = true;

    public int priority;

    public TouchableItem(@NotNull TimelineState view) {
        this.view = view;
        // Bounds start empty, and an empty Rect contains no point, so hitTest returns false until
        // something sets them.
        this.bounds = new Rect();
    }

    public void onFocusChanged(boolean having) {

    }

    public abstract void onDraw(@NotNull TimelineState timelineState, @NotNull Canvas canvas, @NotNull Rect rect);

    public abstract void layoutItem(@NotNull TimelineState timelineState, @NotNull Rect trackRect, @NotNull Rect layoutRect);

    /**
     * True for LiveCutMainBlockRenderer and its subclasses, and false for every other item.
     */
    public boolean isResizable() {
        return (this instanceof LiveCutMainBlockRenderer);
    }

    public abstract void resizeItem(@NotNull TimelineState canvasView, @NotNull Rect trackRect, @NotNull Rect layoutRect);

    public boolean hitTest(float x, float y) {
        // Coordinates are truncated toward zero, and Rect.contains excludes the right and bottom
        // edges, so x equal to bounds.right misses.
        return bounds.contains((int)x, (int)y);
    }

    public final void refresh(boolean invalidate) {
        // The item is always marked dirty, but the view is invalidated only when asked, so a false
        // call waits for some other redraw.
        this.dirty = true;
        if (invalidate) {
            view.getView().invalidate();
        }
    }

    @Override
    public boolean onTouchDown(TimelineState timelineState, float startX, float startY) {
        return TouchItemHelper.onTouchDownDefault(this, timelineState, startX, startY);
    }

    @Override
    public boolean onTouchUp(TimelineState timelineState, float startX, float startY) {
        return TouchItemHelper.onTouchUpDefault(this, timelineState, startX, startY);
    }

    @Override
    public void onReset(TimelineState timelineState) {
        TouchItemHelper.onResetDefault(this, timelineState);
    }

    @Override
    public void onDrag(TimelineState timelineState, float startX, float startY, boolean longPress) {
        TouchItemHelper.onDragDefault(this, timelineState, startX, startY, longPress);
    }
}
