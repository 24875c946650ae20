/*
 * Adapter that routes each item to an ItemViewDelegate found in an ItemTypeRegistry through
 * MultiTypeUtils; the view type picks the delegate for creating, binding, span size, diffing and
 * view lifecycle callbacks. setRegistry, also run from init, binds every delegate in the registry
 * to this adapter and moves each delegate's decorations into the attach listeners. Attach and
 * detach are forwarded to every delegate after the base class has updated recyclerView. The
 * EmptyMultiType instance is skipped by setRegistry, so the default constructor keeps that
 * instance with no delegates bound.
 */
package com.prilanor.android.view.recycler.multitype

import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@PublishedApi
internal class MultiTypeAdapter<T : Any>(
    registry: ItemTypeRegistry<T> = EmptyMultiType.INSTANCE as ItemTypeRegistry<T>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecyclerListAdapter<T, RecyclerView.ViewHolder>(dispatcher) {

    /**
     * Replaced only by setRegistry; every lookup in this class reads this field.
     */
    private var registry: ItemTypeRegistry<T> = registry

    init {
        setRegistry(registry)
    }

    override fun isFullSpanItem(position: Int, holder: ViewHolder): Boolean =
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).isFullSpanItem(position, holder)

    override fun getItemViewType(position: Int): Int = MultiTypeUtils.getViewType(registry, currentList[position])

    /**
     * Takes the view type from the item at position, whereas isFullSpanItem uses the holder's view
     * type.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int {
        val viewType = getItemViewType(position)
        return MultiTypeUtils.getViewTypeDelegate(registry, viewType).getSpanSize(position, spanCount)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    override fun areContentsEqual(oldItem: T, newItem: T): Boolean {
        val leftViewType = MultiTypeUtils.getViewType(registry, oldItem)
        val rightViewType = MultiTypeUtils.getViewType(registry, newItem)
        // Items of different view types never have equal contents; otherwise the shared type's
        // delegate decides.
        return leftViewType == rightViewType &&
            MultiTypeUtils.getViewTypeDelegate(registry, leftViewType)
                .areContentsTheSame(oldItem, newItem)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    override fun areItemsSame(oldItem: T, newItem: T): Boolean {
        // Items of different runtime classes are never the same item, and no delegate is asked.
        val hashEquals = oldItem::class.java == newItem::class.java
        if (!hashEquals) return false
        val leftViewType = MultiTypeUtils.getViewType(registry, oldItem)
        val rightViewType = MultiTypeUtils.getViewType(registry, newItem)
        return if (leftViewType == rightViewType) {
            MultiTypeUtils.getViewTypeDelegate(registry, leftViewType).areItemsTheSame(oldItem, newItem)
        } else {
            // Same class but different view types, as when filters split one class over several
            // delegates: both delegates must agree.
            MultiTypeUtils.getViewTypeDelegate(registry, leftViewType).areItemsTheSame(oldItem, newItem) &&
            MultiTypeUtils.getViewTypeDelegate(registry, rightViewType).areItemsTheSame(oldItem, newItem)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Runs after the base class has stored the RecyclerView and run the attach listeners, in
        // registry index order.
        for (index in 0 until registry.size) {
            registry.getByIndex(index).delegate.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        MultiTypeUtils.getViewTypeDelegate(registry, viewType).createViewHolder(parent)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (index in 0 until registry.size) {
            registry.getByIndex(index).delegate.onDetachedFromRecyclerView(recyclerView)
        }
    }

    override fun onFailedToRecycleView(holder: ViewHolder): Boolean =
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).onFailedToRecycle(holder)

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).onViewAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).onViewDetached(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        val delegate = MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType)

        // Reset before the check so later recycles of this type see 0; if no RecyclerView is
        // attached, the value is still consumed and no pool size is set.
        val maxScrap = delegate.maxScrap
        delegate.maxScrap = 0

        // apply a pending pool size for this view type only once
        if(maxScrap > 0){
            // The delegate's typeId is the same key it is registered under in the registry.
            recyclerView?.recycledViewPool?.setMaxRecycledViews(delegate.typeId, maxScrap)
        }

        delegate.onViewRecycled(holder)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        // DiffUtil asks for a payload only for items judged the same, so both share a class; the
        // old item's view type picks the delegate.
        return MultiTypeUtils.getViewTypeDelegate(registry, MultiTypeUtils.getViewType(registry, oldItem))
            .getChangePayload(oldItem, newItem)
    }

    /**
     * Uses the holder's view type, so the delegate that created the holder also binds it.
     */
    override fun bindItem(holder: ViewHolder, item: T) {
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).convert(holder, item)
    }

    /**
     * Replaces the base default, which would fall back to a full bind, with the delegate's
     * bindPayloads.
     */
    override fun bindItem(holder: ViewHolder, item: T, payloads: List<Any>) {
        MultiTypeUtils.getViewTypeDelegate(registry, holder.itemViewType).bindPayloads(holder, item, payloads)
    }

    fun setRegistry(registry: ItemTypeRegistry<T>) {
        // Identity check: only the shared empty instance is skipped, leaving the current registry
        // in place.
        if(registry === EmptyMultiType.INSTANCE) return
        this.registry = registry
        for (index in 0 until registry.size) {
            val delegate = registry.getByIndex(index).delegate as ItemViewDelegate<T, ViewHolder>
            delegate.adapter = this as RecyclerListAdapter<Any, *>
            delegate.decorations?.forEach(::addAttachListener)
            // Cleared after hand-off so a repeated setRegistry with the same registry finds no
            // decorations to add again.
            delegate.decorations=null
        }
    }
}
