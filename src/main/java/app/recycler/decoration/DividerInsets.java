/*
 * Holds per-item edge flags and span values, with -1 marking a span value not yet set, and looks
 * up span data from the RecyclerView's layout manager.
 */
package app.recycler.decoration;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class DividerInsets {
    public boolean bottomEdge;
    public boolean endEdge;
    public boolean startEdge;
    public boolean topEdge;

    public int spanCount = -1;
    public int spanSize = -1;
    public int spanIndex = -1;
    public int spanGroupIndex = -1;
    public int spanGroupCount = -1;

    /**
     * GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it. A
     * plain linear list counts as 1 span, and any other manager, or none, gives -1.
     */
    public final int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }
        return -1;
    }

    /**
     * Only a GridLayoutManager can answer, through its SpanSizeLookup and span count; every other
     * manager gives -1.
     */
    public final int getSpanGroupIndex(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
        }
        return -1;
    }

    /**
     * For a grid, looks up the span size at the view's adapter position; any other layout counts
     * each item as 1 span.
     */
    public final int getSpanSize(RecyclerView recyclerView, View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return gridLayoutManager.getSpanSizeLookup().getSpanSize(recyclerView.getChildAdapterPosition(view));
        }
        return 1;
    }
}
