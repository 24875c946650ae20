/*
 * Defines the base for one item type in a multi-type recycler list. Subclasses supply item
 * identity checks, view-holder creation and binding, and may override the optional change, payload
 * and holder lifecycle hooks. All instances of one subclass share a view type taken from the class
 * hash code. The adapter property must be set before it is read.
 */
package com.prilanor.android.view.recycler.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.IntRange
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import app.recycler.FullSpanAdapter
import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.prilanor.android.view.recycler.list.ListDecoration
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

/**
 * 条目处理委托
 *
 * [typeId]取自当前Delegate类的hashCode，用于区分不同的ViewTypeDelegate。
 * */
@Suppress("UNCHECKED_CAST", "HasPlatformType")
abstract class ItemViewDelegate<ITEM: Any, VH: RecyclerView.ViewHolder>: FullSpanAdapter {

    /**
     * Comes from the class object, not the instance, so two instances of the same subclass report
     * the same view type.
     */
    @JvmField
    val typeId = javaClass.hashCode()

    /** [typeId] under the name the click pieces read: the view type the adapter gives this delegate's holders. */
    val viewType: Int
        get() = typeId

    /**
     * Stays 0 until setMaxScrap is called, because that call only accepts values of 1 or more.
     */
    @JvmField
    var maxScrap = 0

    /**
     * 当前Delegate的过滤器
     * */
    @JvmField
    var filter: ((ITEM) -> Boolean)? = null

    constructor()

    @JvmField
    var decorations: ArrayList<ListDecoration>? = null

    /**
     * Holds null until the adapter setter runs; the getter refuses to return it while it is null.
     */
    private var attachedAdapter: RecyclerListAdapter<Any, *>? = null

    /**
     * Throws IllegalStateException until the adapter has been assigned.
     */
    var adapter: RecyclerListAdapter<Any, *>
        get() = requireNotNull(attachedAdapter) { "请先调用ViewTypeDelegate.attachAdapter()，关联ListAdapter。" }
        set(value) {
            attachedAdapter = value
        }

    /**
     * Returns the delegate so calls can be chained, for example setMaxScrap(5).also { ... }.
     */
    @MainThread
    fun setMaxScrap(@IntRange(from = 1) maximum: Int) = this.also {
        ThreadHelper.logThreads()
        // A value of 0 or less throws IllegalArgumentException before the assignment, so the
        // previous maxScrap is kept.
        require(maximum > 0) { "maxScrap = $maximum，需要大于0" }
        maxScrap = maximum
    }

    @AnyThread
    abstract fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean

    /**
     * Falls back to equals(), so data classes compare field by field and other classes compare by
     * identity unless they override equals.
     */
    @AnyThread
    open fun areContentsTheSame(oldItem: ITEM, newItem: ITEM) = oldItem == newItem

    /**
     * Returning null means the change carries no payload.
     */
    @MainThread
    open fun getChangePayload(oldItem: ITEM, newItem: ITEM): Any? = null

    fun getLayoutInflater(group: ViewGroup) = LayoutInflater.from(group.context)

    open fun onAttachedToRecyclerView(view: RecyclerView) {}
    open fun onDetachedFromRecyclerView(view: RecyclerView) {}

    open fun onFailedToRecycle(holder: VH) = false
    open fun onViewAttached(holder: VH) {}
    open fun onViewDetached(holder: VH) {}
    open fun onViewRecycled(holder: VH) {}

    abstract fun convert(holder: VH, item: ITEM)
    abstract fun createViewHolder(parent: ViewGroup): VH
    /**
     * Ignores the payloads and rebinds the whole item; override this to apply partial updates.
     */
    open fun bindPayloads(holder: VH, item: ITEM, payloads: List<Any>) {
        convert(holder, item)
    }
}

/** A delegate over any item, under the name the item click pieces take it by. */
typealias ItemTypeBinder = ItemViewDelegate<Any, RecyclerView.ViewHolder>
