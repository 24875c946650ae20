package app.recycler.decoration;

import android.graphics.Canvas;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** What every DividerStrategy shares: the list's orientation, direction and drawing area. */
public final class DividerStrategyDefaults {
    private DividerStrategyDefaults() {
    }

    /** RecyclerView.HORIZONTAL or VERTICAL; -1 for other layout managers. */
    public static int getOrientation(DividerStrategy strategy, RecyclerView view) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).getOrientation();
        if (lm instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) lm).getOrientation();
        return -1;
    }

    public static boolean isReversed(DividerStrategy strategy, RecyclerView view) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).getReverseLayout();
        if (lm instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) lm).getReverseLayout();
        return false;
    }

    /** Clips the canvas to the list's padding when the list clips to it; true when it did. */
    public static boolean drawsOver(DividerStrategy strategy, Canvas canvas, RecyclerView view) {
        if (!view.getClipToPadding()) return false;
        canvas.clipRect(view.getPaddingLeft(), view.getPaddingTop(),
                view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
        return true;
    }
}
