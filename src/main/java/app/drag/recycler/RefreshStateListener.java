/*
 * Empty-state listener that re-runs the pull-to-refresh view's data-set watching against the
 * wrapper whenever emptiness changes, but only while auto watching is enabled on that view; the
 * new empty value itself is never consulted.
 */
package app.drag.recycler;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class RefreshStateListener implements RecyclerViewWrapper.EmptyStateListener {
    public final DragRefreshRecyclerView recyclerView;
    public final RecyclerViewWrapper wrapper;
        
    public RefreshStateListener(DragRefreshRecyclerView recyclerView, RecyclerViewWrapper wrapper) {
        this.recyclerView = recyclerView;
        this.wrapper = wrapper;
    }
        
    @Override
    public final void onEmptyChanged(boolean isEmpty) {
        DragRefreshRecyclerView recyclerView = this.recyclerView;
        if (recyclerView.enableAutoWatchDataSet) {
            recyclerView.watchDataSet(this.wrapper);
        }
    }
}
