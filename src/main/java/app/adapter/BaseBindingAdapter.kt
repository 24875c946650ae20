/*
 * Lets a list screen set up rows without subclassing, by taking the binding inflater and a content
 * comparator at construction and routing view creation and binding to two optional listeners. The
 * inflater returned by getInflater builds each row's binding, and viewCreatedListener receives it
 * in onViewHolderCreated. bindItemListener then receives every bind, full or partial. Diffing
 * matches items by equals and asks itemComparator whether their contents match. The remaining
 * hooks do nothing or return defaults: no payload, no interception and a span of 1.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<ITEM : Any, VB : ViewBinding> @PublishedApi internal constructor(
    private val inflater: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val itemComparator: (ITEM, ITEM) -> Boolean
) : BaseItemAdapter<ITEM, VB>() {
    var viewCreatedListener: ((VB) -> Unit)? = null

    var bindItemListener: ((VB, ITEM, List<Any>) -> Unit)? = null

    /**
     * Identity is plain equals, so itemComparator is consulted only for items that already compare
     * equal; an edited item with content-based equals counts as a different item.
     */
    override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
        return itemComparator(oldItem, newItem)
    }

    /** 子布局视图构建者 */
    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> VB =
        inflater

    /** 数据绑定方法 */
    override fun onBindItem(binding: VB, item: ITEM) {
        // An empty payload list tells the listener this is a full bind rather than a partial
        // update.
        bindItemListener?.invoke(binding, item, emptyList())
    }

    /** 数据绑定方法 */
    override fun onBindItemPayloads(binding: VB, item: ITEM, payloads: List<Any>) {
        bindItemListener?.invoke(binding, item, payloads)
    }

    override fun onViewHolderCreated(binding: VB) {
        viewCreatedListener?.invoke(binding)
    }

    /**
     * No payload is built for a content change, so this adapter supplies nothing describing what
     * changed.
     */
    override fun getChangePayload(oldItem: ITEM, newItem: ITEM): Any? {
        return null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    override fun interceptViewHolder(position: Int, holder: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * Every item takes one span, whatever spanCount is, so a grid lays items out one per cell.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }

    override fun onFailedToRecycleView(binding: VB): Boolean {
        return false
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
}
