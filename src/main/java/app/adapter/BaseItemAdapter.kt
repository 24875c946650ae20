/*
 * Adapts the list's item delegate to view bindings: createViewHolder inflates the binding through
 * getInflater with attachToParent false, wraps it in an ItemViewHolder and calls
 * onViewHolderCreated once for that holder. Each holder callback overridden here (bind, payload
 * bind, attach, detach, recycle, failed recycle) unwraps holder.binding and forwards it to the
 * matching binding-level hook. Subclasses must supply getInflater and onBindItem; the other hooks
 * default to doing nothing or returning false.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate

/**
 * An item type of a list whose holders are view bindings: subclasses inflate and bind the binding,
 * the holder is made here.
 */
abstract class BaseItemAdapter<ITEM : Any, VB : ViewBinding> : ItemViewDelegate<ITEM, ItemViewHolder<VB>>() {

    /** Inflates the item's binding: (inflater, parent, attachToParent). */
    abstract fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> VB

    abstract fun onBindItem(binding: VB, item: ITEM)

    /**
     * Without an override, the payloads are ignored and the item is bound in full, so a partial
     * update costs as much as a full bind.
     */
    open fun onBindItemPayloads(binding: VB, item: ITEM, payloads: List<Any>) {
        onBindItem(binding, item)
    }

    open fun onViewHolderCreated(binding: VB) {}

    open fun interceptViewHolder(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    open fun onFailedToRecycleView(binding: VB): Boolean = false

    open fun onViewAttached(binding: VB) {}

    open fun onViewDetached(binding: VB) {}

    open fun onViewRecycled(binding: VB) {}

    /**
     * Items of this type take one span in a grid and never fill the whole row unless a subclass
     * overrides these two.
     */
    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    override fun getSpanSize(position: Int, spanCount: Int): Int = 1

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<VB> =
        ItemViewHolder(getInflater()(getLayoutInflater(parent), parent, false)).also {
            onViewHolderCreated(it.binding)
        }

    override fun convert(holder: ItemViewHolder<VB>, item: ITEM) = onBindItem(holder.binding, item)

    override fun bindPayloads(holder: ItemViewHolder<VB>, item: ITEM, payloads: List<Any>) =
        onBindItemPayloads(holder.binding, item, payloads)

    override fun onFailedToRecycle(holder: ItemViewHolder<VB>) = onFailedToRecycleView(holder.binding)

    override fun onViewAttached(holder: ItemViewHolder<VB>) = onViewAttached(holder.binding)

    override fun onViewDetached(holder: ItemViewHolder<VB>) = onViewDetached(holder.binding)

    override fun onViewRecycled(holder: ItemViewHolder<VB>) = onViewRecycled(holder.binding)
}

/**
 * The same base under the name part of the tree uses.
 */
typealias BaseRecyclerAdapter<ITEM, VB> = BaseItemAdapter<ITEM, VB>
