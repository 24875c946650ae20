/*
 * Base class a client extends to take part in drag and swipe handling. The dispatcher asks
 * registered listeners' accepts in order and routes that gesture's later callbacks to the first
 * one that says yes. The remaining methods are hooks with empty or disabling defaults.
 */
package com.prilanor.android.view.recycler.itemtouch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件拦截器：检查并处理拖拽/滑动事件
 * 其工作流程如下：
 * 1. 检查 {@link TouchCallbackDispatcher} 中客户端设置的监听器列表，判断目标项目是否
 * 接收此类事件；
 * 2. 判断实现类是否允许拖拽事件，若允许，则通过 {@link getDragDirection} 开启并获取拖拽方向；
 * 3. 判断实现类是否允许滑动事件，若允许，则通过 {@link getSwipeDirection} 开启并获取滑动方向；
 * 4. 判断实现类是否允许在拖拽时移动目标项目，在拖拽过程中移动目标项目；
 * 5. 当滑动/拖拽正常结束时，传递 {@link onSwiped} 方法。
 *
 * @see TouchCallbackDispatcher
 */
public abstract class ItemTouchListener {
    /**
     * Set by addItemTouchListener. The dispatcher reads this view's LayoutManager to pick default
     * directions; a null value gives none.
     */
    @Nullable
    public RecyclerView recyclerView;
    
    /**
     * 是否处理该项目的事件
     */
    public abstract boolean accepts(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item);
    
    /**
     * 获取拖拽方向
     * 需要手动声明哪些方向可以拖拽，返回 -1 时根据 LayoutManager 使用默认方向
     */
    public int getDragDirection(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        // A result of 0 means no drag directions, so by default an accepted item cannot be
        // dragged.
        return 0;
    }
    
    /**
     * 获取滑动方向
     * 需要手动声明哪些方向可以滑动，返回 -1 时根据 LayoutManager 使用默认方向
     */
    public int getSwipeDirection(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
        // Likewise, 0 disables swiping by default.
        return 0;
    }
    
    /**
     * Called from the dispatcher's onMove only when this listener also accepts the target. The
     * default false refuses every move.
     */
    public boolean canMove(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder fromItem, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder toItem) {
        return false;
    }
    
    public void onChildDraw(@NotNull
    android.graphics.Canvas c, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }
    
    public void onChildDrawOver(@NotNull
    android.graphics.Canvas c, @NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }
    
    public void onSelected(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
    }
    
    public void onClear(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item) {
    }
    
    public void onSwiped(@NotNull
    androidx.recyclerview.widget.RecyclerView.ViewHolder item, int direction) {
    }
    
    public final boolean isVertical(@NotNull
    androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // An orientation of 1 is RecyclerView.VERTICAL. GridLayoutManager extends
        // LinearLayoutManager, so a vertical grid also counts.
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getOrientation() == 1;
    }
}
