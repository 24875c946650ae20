/*
 * Adapts any item type to a ViewBinding row through functions supplied at construction and two
 * optional listeners, built on BaseRecyclerAdapter. The inflater makes each row's binding, and
 * viewCreatedListener sees that binding in onViewHolderCreated. bindItemListener then handles
 * every full or payload bind. Diffing matches items by equals and leaves content comparison to
 * itemComparator.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 用于绑定任意对象[ITEM]和[ViewBinding]实例的适配器
 */
class BindingItemAdapter<ITEM : Any, VB : ViewBinding> @PublishedApi internal constructor(
    private val inflater: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val itemComparator: (ITEM, ITEM) -> Boolean
) : BaseRecyclerAdapter<ITEM, VB>() {

    var viewCreatedListener: ((VB) -> Unit)? = null

    override fun onViewHolderCreated(binding: VB) {
        viewCreatedListener?.invoke(binding)
    }

    var bindItemListener: ((VB, ITEM, List<Any>) -> Unit)? = null

    /**
     * Because identity is equals, itemComparator only decides between items that are already
     * equal; a changed item with content-based equals is treated as a different item.
     */
    override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean =
        itemComparator(oldItem, newItem)

    /**
     * The attach and detach overrides only forward to the superclass, which keeps whatever it does
     * on attach and detach.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /** 子布局视图构建者 */
    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> VB = inflater

    /** 数据绑定方法 */
    override fun onBindItem(binding: VB, item: ITEM) {
        // The listener gets an empty list here, so it can tell a full bind from a payload update.
        bindItemListener?.invoke(binding, item, emptyList())
    }

    /** 数据绑定方法 */
    override fun onBindItemPayloads(binding: VB, item: ITEM, payloads: List<Any>) {
        bindItemListener?.invoke(binding, item, payloads)
    }

    /** 子布局附加到父布局时的回调 */
    override fun onViewAttached(binding: VB) {

    }

    /** 子布局从父布局脱离时的回调 */
    override fun onViewDetached(binding: VB) {

    }

    /** 子布局被回收时的回调 */
    override fun onViewRecycled(binding: VB) {

    }

    /**
     * Returning null means no change payload is produced from a diff.
     */
    override fun getChangePayload(oldItem: ITEM, newItem: ITEM): Any? {
        return null
    }
}
