/*
 * Holds the item touch setup for one adapter. Callers set handlers through dragDirs, onMove and
 * onClear, and the listener callbacks read them for each holder. accepts reports whether a
 * holder's binding adapter equals this scope's adapter. Dragging is enabled only after an onMove
 * handler is set. Swiping stays off because getSwipeDirection returns ACTION_STATE_IDLE, which is
 * 0. The drawing, selection and swipe callbacks do nothing.
 */
package com.prilanor.android.view.recycler.itemtouch

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ItemTouchScope<AdapterT, VH>
    @PublishedApi internal constructor(
        val adapter: AdapterT,
        view: RecyclerView
    ) : ItemTouchListener() where AdapterT : Adapter<out VH>, VH : ViewHolder {
    /**
     * Gives drag flags for each holder, and a null result falls back to DEFAULT in
     * getDragDirection.
     */
    var dragDirsProvider: ((AdapterT, VH) -> Int?)? = null
    /**
     * Set through onMove. A set handler is what enables dragging, and a null result from it
     * refuses the move.
     */
    var onMoveHandler: ((AdapterT, Int, Int) -> Boolean?)? = null
    var onClearHandler: ((AdapterT, VH) -> Unit)? = null

    /**
     * Sentinel -1, returned from getDragDirection when no provider supplies a value.
     */
    val DEFAULT: Int
        get() = -1

    /**
     * Zero flags means no directions, so the holder cannot be dragged.
     */
    val DONT_DRAG: Int
        get() = 0

    val DONT_SWIPE: Int
        get() = 0

    @SinceKotlin("999.9")
    override fun onChildDraw(
        canvas: Canvas,
        holder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
    }

    @SinceKotlin("999.9")
    override fun accepts(holder: ViewHolder): Boolean {
        // The holder's binding adapter must equal this scope's adapter, so holders that belong to
        // other adapters sharing the view do not match.
        return holder.bindingAdapter == adapter
    }

    @SinceKotlin("999.9")
    override fun onChildDrawOver(
        canvas: Canvas,
        holder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
    }

    @SinceKotlin("999.9")
    fun onClear(handler: (AdapterT, VH) -> Unit) { onClearHandler = handler }

    @SinceKotlin("999.9")
    override fun onSelected(holder: ViewHolder) {
    }

    @SinceKotlin("999.9")
    override fun onSwiped(holder: ViewHolder, direction: Int) {
    }

    @SinceKotlin("999.9")
    override fun getSwipeDirection(holder: ViewHolder): Int {
        // ACTION_STATE_IDLE is 0, so no swipe directions are reported for any holder.
        return ItemTouchHelper.ACTION_STATE_IDLE
    }

    @SinceKotlin("999.9")
    fun dragDirs(handler: (AdapterT, VH) -> Int?) { dragDirsProvider = handler }

    @SinceKotlin("999.9")
    override fun onClear(holder: ViewHolder) {
        onClearHandler?.invoke(adapter as AdapterT, holder as VH)
    }

    @SinceKotlin("999.9")
    override fun getDragDirection(holder: ViewHolder): Int {
        // Without a move handler the item cannot be dragged at all
        if (onMoveHandler == null) return DONT_DRAG
        // Example: with onMove set but no dragDirs provider, or with a provider that returns null,
        // the result is DEFAULT (-1).
        return dragDirsProvider?.invoke(adapter as AdapterT, holder as VH) ?: DEFAULT
    }

    @SinceKotlin("999.9")
    override fun canMove(holder: ViewHolder, target: ViewHolder): Boolean {
        // bindingAdapterPosition is relative to this scope's adapter, and RecyclerView gives
        // NO_POSITION (-1) for a holder it cannot place.
        val position = holder.bindingAdapterPosition
        val targetPosition = target.bindingAdapterPosition
        // With no handler set, or with a handler that returns null, the move is refused.
        return onMoveHandler?.invoke(adapter as AdapterT, position, targetPosition) ?: false
    }

    @SinceKotlin("999.9")
    fun onMove(handler: (AdapterT, Int, Int) -> Boolean?) { onMoveHandler = handler }
}
