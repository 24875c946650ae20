/*
 * Drives long-press reordering and swipe removal of RecyclerView items through ItemTouchHelper,
 * converting adapter positions to data positions by subtracting the wrapper's header count.
 * getMovementFlags records the start position and the allowed directions; each onMove step asks
 * the adapter control for a provisional move and keeps the latest target. When selection goes
 * idle, onSelectedChanged commits one confirmed move from start to that target and arms
 * finishedPosition, which the next drag redraw reports through onDragFinished. The adapter control
 * must be a BaseRecyclerAdapter, because it is cast to one for logging and removal.
 */
package app.drag.recycler;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.Objects;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    
    public static final Logcat logger = new Logcat(DragSwipeCallback.class.getSimpleName(), null);
    
    public final DragAdapterControl adapterControl;
    
    /**
     * Data positions (adapter position minus headers), with -1 meaning none: startPosition comes
     * from getMovementFlags, currentPosition from onSelectedChanged, targetPosition from the
     * latest onMove.
     */
    public int startPosition = - 1;
    public int currentPosition = - 1;
    public RecyclerView recyclerView;
    public int targetPosition = - 1;
    /**
     * Start position handed from the idle branch of onSelectedChanged to onChildDraw so
     * onDragFinished fires once; -1 means nothing pending.
     */
    private int finishedPosition = - 1;
    
    public DragSwipeCallback(RecyclerView recyclerView, DragAdapterControl adapterControl) {
        this.recyclerView = recyclerView;
        this.adapterControl = adapterControl;
    }
    
    /**
     * Only a RecyclerViewWrapper has headers; for any other RecyclerView this is 0 and positions
     * pass through unchanged.
     */
    public final int getHeaderCount(RecyclerView recyclerView) {
        int headerCount = 0;
        if (recyclerView instanceof RecyclerViewWrapper) {
            headerCount = ((RecyclerViewWrapper) recyclerView).getHeaderCount();
        }
        return headerCount;
    }
    
    /**
     * Movable means the adapter position lies after the headers, before the footers, and the view
     * type is not -2. Example: 1 header, 1 footer and 10 adapter items allow positions 1 through
     * 8. Throws if no adapter is set.
     */
    public final boolean isMovablePosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    
        int headerCount = getHeaderCount(recyclerView);
        int footerCount = 0;
        if (recyclerView instanceof RecyclerViewWrapper) {
            footerCount = ((RecyclerViewWrapper) recyclerView).getFooterCount();
        }
    
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        int adapterItemCount = adapter.getItemCount();
        int adapterPosition = viewHolder.getAdapterPosition();
    
        return headerCount <= adapterPosition && adapterPosition < adapterItemCount - footerCount && viewHolder.getItemViewType() != - 2;
    }
    
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 恢复View的各种属性。
        viewHolder.itemView.setTranslationX(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }
    
    /**
     * Returning 0 makes ItemTouchHelper ignore the holder. Grids may drag in all four directions,
     * horizontal linear lists left and right, others up and down; canDragItem can still veto by
     * data position, e.g. adapter position 3 behind 1 header is asked about 2.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    
        if (! isMovablePosition(recyclerView, viewHolder)) return 0;
        startPosition = viewHolder.getAdapterPosition() - getHeaderCount(recyclerView);
    
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
    
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            if (((GridLayoutManager) layoutManager).getSpanCount() == 1) {
                // single-span grid: the orientation is read but not used
                ((GridLayoutManager) layoutManager).getOrientation();
            }
    
        }
        else if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
    
        if (! adapterControl.canDragItem(startPosition)) {
            dragFlags = 0;
        }
        ((BaseRecyclerAdapter) adapterControl).logger.log(LoggerLevel.DEBUG, "onAllowDragStart--->" + startPosition);
    
        int flags = dragFlags | swipeFlags;
    
        // Clearing the start here means a later idle transition neither commits a move nor reports
        // a finished drag for this holder.
        if (0 == flags) {
            //表示不可以拖拽
            startPosition = - 1;
        }
    
        // 通过makeMovementFlags方法得到返回的flags标识
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }
    
    
    /**
     * Swipe drawing skips super and translates by hand, fading with distance: on a 400px-wide
     * item, dX of -100 gives alpha 1 - 100/400 = 0.75. Drag drawing lets super translate, then
     * scales to 1.1 while the finger is down; clearView undoes both.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    
        // 这个方法会直接跟随手指移动
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 滑动参数的改变
            if (isCurrentlyActive) {
                // 设置透明度
                float alpha = 1.0f - Math.abs(dX) / (float)viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
            else {
                ((BaseRecyclerAdapter) adapterControl).logger.log(LoggerLevel.DEBUG, "onSwipeFinished--->" + startPosition);
            }
        }
        else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (isCurrentlyActive) {
                //长按选中Item的时候开始调用
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }
            else if (finishedPosition >= 0) {
                // Called on the first redraw after release, once per drag, with the start position.
                adapterControl.onDragFinished(finishedPosition);
                // Reset at once so later frames of the settle animation, also drawn as inactive,
                // do not repeat the callback.
                finishedPosition = - 1;
            }
    
        }
    }
    
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    
    /**
     * Both holders must be movable, otherwise false reports no swap. Each accepted step calls
     * moveItem with confirm false and overwrites targetPosition, so dragging from 2 over 3 to 4
     * leaves targetPosition 4, the only end point committed later.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        boolean swap = false;
        if (isMovablePosition(recyclerView, source) && isMovablePosition(recyclerView, target)) {
            int fromPosition = source.getAdapterPosition() - getHeaderCount(recyclerView);
            targetPosition = target.getAdapterPosition() - getHeaderCount(recyclerView);
    
            logger.log(LoggerLevel.DEBUG, "onMove---> from: " + fromPosition + "---to: " + targetPosition);
    
            adapterControl.moveItem(fromPosition, targetPosition, false);
            swap = true;
    
        }
        return swap;
    }
    
    /**
     * Idle means the gesture ended: one confirmed moveItem goes from start to last target, skipped
     * when either is -1 or they are equal, e.g. an item dropped back where it began. This branch
     * never reads the holder, which ItemTouchHelper passes as null when idle.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (startPosition >= 0 && targetPosition >= 0 && startPosition != targetPosition) {
                adapterControl.moveItem(startPosition, targetPosition, true);
            }
    
            // The start is handed to onChildDraw before being cleared, so onDragFinished can still
            // report it after release.
            finishedPosition = startPosition;
            startPosition = - 1;
            targetPosition = - 1;
            currentPosition = - 1;
        }
        else {
            // Any non-idle state records the selected holder's data position; the start log fires
            // only on the first selection since the last idle.
            int position = viewHolder.getAdapterPosition() - getHeaderCount(recyclerView);
            if (currentPosition == - 1) {
                // 记录初始位置
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    ((BaseRecyclerAdapter) adapterControl).logger.log(LoggerLevel.DEBUG, "onDragStart--->" + position);
                }
                else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    ((BaseRecyclerAdapter) adapterControl).logger.log(LoggerLevel.DEBUG, "onSwipeStart--->" + position);
                }
            }
            currentPosition = position;
            targetPosition = - 1;
    
        }
    
        super.onSelectedChanged(viewHolder, actionState);
    }
    
    /**
     * Removes by data position straight from the adapter's items list and notifies with the same
     * index. Example: swiping index 2 of 5 removes it; if getItemCount then reports 4 and
     * shouldNotifyItem agrees, index 3 is rebound.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition() - getHeaderCount(recyclerView);
        logger.log(LoggerLevel.DEBUG, "onSwiped--->" + position);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) adapterControl;
        adapter.logger.log(LoggerLevel.DEBUG, "onItemDismissed--->" + position);
        // remove the swiped item and refresh the last one if the adapter asks for it
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        if (adapter.shouldNotifyItem(adapter.getItemCount() - 1)) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }
}
