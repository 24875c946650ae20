/*
 * Adapts ItemTouchHelper to a list of ItemTouchListener objects. The constructor attaches a new
 * ItemTouchHelper, which then drives every callback here. getMovementFlags picks the first
 * registered listener that accepts the touched holder and stores it in currentListener. Selection,
 * drawing, move, swipe and clear callbacks all go to that stored listener, or do nothing when
 * there is none. Directions of -1 are replaced with defaults taken from the listener's
 * LayoutManager.
 */
package com.prilanor.android.view.recycler.itemtouch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TouchCallbackDispatcher extends ItemTouchHelper.Callback {
    @NotNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Filled lazily by addItemTouchListener; its order is the order in which listeners are tried.
     */
    @Nullable
    public java.util.ArrayList<ItemTouchListener> listeners;
    /**
     * Set by getMovementFlags and read by every other callback. It becomes null when no listener
     * accepts the holder.
     */
    @Nullable
    public ItemTouchListener currentListener;
    
    public TouchCallbackDispatcher(@NotNull
    androidx.recyclerview.widget.RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
        // Attaching makes the RecyclerView route touch events to this callback from construction
        // on.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }
    
    @java.lang.Override()
    public void onSelectedChanged(@org.jetbrains.annotations.Nullable()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when a gesture returns to idle, so only a real
        // selection is forwarded.
        if (viewHolder != null) {
            ItemTouchListener listener = this.currentListener;
            if (listener != null) {
                listener.onSelected(viewHolder);
            }
        }
    }
    
    @java.lang.Override()
    public void clearView(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ItemTouchListener listener = this.currentListener;
        if (listener != null) {
            listener.onClear(viewHolder);
        }
    }
    
    @java.lang.Override()
    public int getMovementFlags(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        ArrayList<ItemTouchListener> listeners = this.listeners;
        ItemTouchListener listener = null;
        if (listeners != null) {
            int size = listeners.size();
            // Stops at the first accepting listener, so an earlier listener shadows later ones for
            // the same holder.
            for (int i = 0; i < size; i++) {
                ItemTouchListener candidate = listeners.get(i);
                if (candidate.accepts(viewHolder)) {
                    listener = candidate;
                    break;
                }
            }
        }
        currentListener = listener;
        // Zero flags tell ItemTouchHelper that the holder can be neither dragged nor swiped.
        if (listener == null) {
            return 0;
        }
        // 返回 -1 时根据 LayoutManager 使用默认拖拽方向
        int dragFlags = listener.getDragDirection(viewHolder);
        if (dragFlags == -1) {
            RecyclerView listenerView = listener.recyclerView;
            RecyclerView.LayoutManager layoutManager = listenerView == null ? null : listenerView.getLayoutManager();
            // GridLayoutManager is tested first because it subclasses LinearLayoutManager. Values
            // are ItemTouchHelper bits (UP 1, DOWN 2, LEFT 4, RIGHT 8): a grid gets 15 (all four
            // directions), a vertical list gets 3 (up and down), and a horizontal list gets 12
            // (left and right). A missing or other layout manager gets 0.
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = 15;
            } else if (layoutManager instanceof LinearLayoutManager) {
                dragFlags = listener.isVertical(layoutManager) ? 3 : 12;
            } else {
                dragFlags = 0;
            }
        }
        // 返回 -1 时根据 LayoutManager 使用默认滑动方向
        int swipeFlags = listener.getSwipeDirection(viewHolder);
        if (swipeFlags == -1) {
            // Starts at 3, up and down. A grid whose span count is not 1, or any missing or
            // non-linear layout manager, gets 0. A vertical single-span grid or a vertical list
            // gets 12, left and right; horizontal ones keep 3.
            swipeFlags = 3;
            RecyclerView listenerView = listener.recyclerView;
            RecyclerView.LayoutManager layoutManager = null;
            if (listenerView != null) {
                layoutManager = listenerView.getLayoutManager();
            }
            if (layoutManager instanceof GridLayoutManager) {
                if (((GridLayoutManager) layoutManager).getSpanCount() != 1) {
                    swipeFlags = 0;
                } else if (listener.isVertical(layoutManager)) {
                    swipeFlags = 12;
                }
            } else if (!(layoutManager instanceof LinearLayoutManager)) {
                swipeFlags = 0;
            } else if (listener.isVertical(layoutManager)) {
                swipeFlags = 12;
            }
        }
        // Example: a vertical LinearLayoutManager with both directions left at -1 gives drag 3 and
        // swipe 12, so items reorder up and down and swipe sideways.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }
    
    @java.lang.Override()
    public void onChildDraw(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas c, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        ItemTouchListener listener = this.currentListener;
        if (listener != null) {
            listener.onChildDraw(c, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
    
    @java.lang.Override()
    public void onChildDrawOver(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas c, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        ItemTouchListener listener = this.currentListener;
        if (listener != null) {
            listener.onChildDrawOver(c, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
    
    @java.lang.Override()
    public boolean onMove(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        ItemTouchListener listener = this.currentListener;
        if (listener == null) {
            return false;
        }
        // The target must also be accepted by the current listener, so the dragged item is never
        // swapped with one the listener does not handle. ItemTouchHelper treats a true result from
        // canMove as the move having been made.
        return listener.accepts(target) ? listener.canMove(viewHolder, target) : false;
    }
    
    @java.lang.Override()
    public void onSwiped(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
        ItemTouchListener listener = this.currentListener;
        if (listener != null) {
            listener.onSwiped(viewHolder, direction);
        }
    }
    
    /**
     * Swiping is always enabled here; whether a holder can actually swipe depends on the flags
     * from getMovementFlags.
     */
    @java.lang.Override()
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    
    /**
     * A long press starts a drag for any holder whose drag flags are non-zero.
     */
    @java.lang.Override()
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
