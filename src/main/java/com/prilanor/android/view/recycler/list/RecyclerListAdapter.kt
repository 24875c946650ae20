/*
 * Base RecyclerView adapter whose item list lives in a CoroutineListDiffer. submitList and
 * awaitSubmitList hand updates to the differ, which diffs on the given dispatcher through
 * ItemDiffCallback, and item count and binding read the differ's read-only list. Subclasses supply
 * areItemsSame and bindItem, and can refine diffing with areContentsEqual and getChangePayload.
 * Attach listeners and bind callbacks sit in lazily created lists: attach listeners follow the
 * RecyclerView as it attaches and detaches, and bind callbacks run before each bind. Span size and
 * full-span checks are delegated to CheckHelper.
 */
package com.prilanor.android.view.recycler.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.prilanor.android.view.recycler.internal.ThreadHelper
import fullspan.CheckHelper
import app.recycler.FullSpanAdapter
import app.recycler.SpanSizeHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class RecyclerListAdapter<ITEM: Any, VH : RecyclerView.ViewHolder>(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListContract<ITEM>, FullSpanAdapter{

    /**
     * Holds the current list; every list read in this class goes through its readOnlyList, so
     * subclasses never keep the list themselves.
     */
    private val differ = CoroutineListDiffer(ItemDiffCallback(), this, dispatcher)
    /**
     * Null until the first listener is added; kept in registration order, with duplicates rejected
     * by addAttachListener.
     */
    var attachListeners: ArrayList<AttachListener>? = null
        private set
    private var bindCallbacks: ArrayList<BindCallback<in VH>>? = null
    private var extras: HashMap<String, Any?>? = null
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    var recyclerView:RecyclerView?=null
        private set

    @MainThread
    override fun submitList(update: ListUpdate<ITEM>) {
        ThreadHelper.logThreads()
        // The second argument is fixed to true here, whereas awaitSubmitList lets the caller pass
        // detectMoves.
        differ.updateList(update, true)
    }

    override fun getCurrentList(): List<ITEM> = differ.readOnlyList

    override fun getItemCount(): Int = differ.readOnlyList.size

    @MainThread
    fun addAttachListener(listener: AttachListener) {
        ThreadHelper.logThreads()
        // Creates the list on first use; the elvis result is discarded and only the assignment
        // matters.
        attachListeners ?: ArrayList<AttachListener>().also { attachListeners = it }
        attachListeners!!.run {
            // A listener already in the list is ignored; a new one added while a RecyclerView is
            // attached gets attach at once, since onAttachedToRecyclerView has already run for it.
            if(!contains(listener)){
                add(listener)
                recyclerView?.also {listener.attach(it)}
            }
        }
    }

    /**
     * This and attachedBefore are both plain aliases of addAttachListener.
     */
    @MainThread
    fun addAttachCallback(listener: AttachListener) = addAttachListener(listener)

    @MainThread
    fun attachedBefore(listener: AttachListener) = addAttachListener(listener)

    /**
     * Unlike attach listeners, bind callbacks are not deduplicated: adding one twice makes it run
     * twice per bind.
     */
    @MainThread
    fun addBindCallback(callback: BindCallback<in VH>) {
        (bindCallbacks ?: ArrayList<BindCallback<in VH>>().also { bindCallbacks = it }).add(callback)
    }

    @MainThread
    fun addCurrentListListener(listener: CurrentListListener<ITEM>) {
        ThreadHelper.logThreads()
        differ.addCurrentListListener(listener)
    }

    @MainThread
    fun addStateListener(listener: PreUpdateListener<ITEM>) {
        ThreadHelper.logThreads()
        differ.addPreUpdateListener(listener)
    }

    /**
     * Default uses equals; called by ItemDiffCallback on whatever thread the differ diffs on.
     */
    @AnyThread
    open fun areContentsEqual(oldItem: ITEM, newItem: ITEM): Boolean = oldItem==newItem

    @AnyThread
    abstract fun areItemsSame(oldItem: ITEM, newItem: ITEM): Boolean

    /**
     * Unlike submitList, carries no MainThread annotation and lets the caller choose detectMoves.
     */
    suspend fun awaitSubmitList(update: ListUpdate<ITEM>, detectMoves: Boolean) {
        differ.awaitUpdateList(update, detectMoves)
    }

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Listeners attach in reverse registration order: with A then B added, B.attach runs
        // before A.attach; detach uses the same reversed order.
        attachListeners?.reversed()?.forEach { it.attach(recyclerView) }
        SpanSizeHelper.bindSpanSizeLookup(this, recyclerView)
    }

    /**
     * Bind callbacks run first, then bindItem gets the item at position from the current list;
     * final so subclasses bind only through bindItem.
     */
    final override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindCallbacks?.run { forEach { it.bind(holder as VH, position, payloads) } }
        bindItem(holder as VH, currentList[position], payloads)
    }

    @CallSuper
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        attachListeners?.reversed()?.forEach { it.detach(recyclerView) }
        // Stops any pending update of the differ once the adapter leaves its RecyclerView.
        differ.cancelUpdating()
    }

    fun inflater(group: ViewGroup): LayoutInflater =
        LayoutInflater.from(group.context)

    @MainThread
    fun <V> getExtra(key: String): V? {
        ThreadHelper.logThreads()
        // Returns null when no extra was ever put or the key is missing.
        return extras?.get(key) as? V
    }

    @MainThread
    open fun getChangePayload(oldItem: ITEM, newItem: ITEM): Any? {
        return null
    }

    open fun bindItem(holder: VH, item: ITEM) {

    }

    /**
     * Default ignores payloads and does a full bind through the two-argument bindItem.
     */
    open fun bindItem(holder: VH, item: ITEM, payloads: List<Any>) {
        bindItem(holder, item)
    }

    @MainThread
    fun removeCurrentListListener(listener: CurrentListListener<ITEM>) {
        ThreadHelper.logThreads()
        differ.removeCurrentListListener(listener)
    }

    @MainThread
    fun <V> putExtra(key: String, value: V) {
        ThreadHelper.logThreads()
        if (extras == null) {
            extras = HashMap()
        }
        extras!![key] = value
    }

    /**
     * Callbacks receive an empty payload list in this form.
     */
    final override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindCallbacks?.run { forEach{it.bind(holder as VH, position, emptyList())} }
        bindItem(holder as VH, currentList[position])
    }

    override fun isFullSpanItem(position: Int, holder: ViewHolder): Boolean =
        CheckHelper.isFullSpanItem(this, position, holder)

    override fun getSpanSize(position: Int, spanCount: Int): Int =
        CheckHelper.getSpanSize(this, position, spanCount)

    /**
     * Routes DiffUtil's callbacks to the adapter's overridable methods, so subclasses change
     * diffing by overriding those.
     */
    inner class ItemDiffCallback: DiffUtil.ItemCallback<ITEM>(){

        @AnyThread
        override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean =
            this@RecyclerListAdapter.areItemsSame(oldItem, newItem)

        @AnyThread
        override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean =
            this@RecyclerListAdapter.areContentsEqual(oldItem, newItem)

        @MainThread
        override fun getChangePayload(oldItem: ITEM, newItem: ITEM): Any? =
            this@RecyclerListAdapter.getChangePayload(oldItem, newItem)
    }
}
