/*
 * Scroll listener tying a pull-to-refresh RecyclerView's refresh state to list scrolling. Starting
 * a finger drag while a refresh is running or pending resets the view's state and removes the
 * delayed task; coming to rest posts a new RefreshTask 300 ms later and stores it in the view's
 * refreshTask field, which is the reference a later drag passes to removeCallbacks.
 */
package app.drag.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.draglib.State;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import refresh.RefreshTask;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final DragRefreshRecyclerView dragView;
    
    public ScrollStateListener(DragRefreshRecyclerView dragView) {
        this.dragView = dragView;
    }
    
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if ((State.Refreshing == dragView.getState() || State.PreRefresh == dragView.getState()) && RecyclerView.SCROLL_STATE_DRAGGING == newState) { //如果在刷新，且在滚动列表，则停止刷新
            dragView.resetState(dragView.getDirectory());
        }
        
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragView.postDelayed(dragView.refreshTask = new RefreshTask(dragView, 3), 300);
        }
        else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            dragView.removeCallbacks(dragView.refreshTask);
        }
    }
    
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
