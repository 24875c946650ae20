package com.prilanor.android.view.recycler.paging

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.recycler.FullSpanAdapter
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

/**
 * One row beside a paged list that shows the view of a slot chosen from the list's load states
 * (none: no row), across the whole width of a grid. The views come from the slots' factories, once each.
 */
abstract class LoadStateAdapter(protected val listAdapter: RecyclerListAdapter<*, *>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadStateListener, FullSpanAdapter {

    private var states = LoadStates(LoadState.Idle, LoadState.Idle)

    private var shown: SlotBuilder<out View>? = null

    private val slots = ArrayList<SlotBuilder<out View>>()

    init {
        listAdapter.createPagingCollector().addLoadStateListener(this)
        listAdapter.addCurrentListListener { update() }
    }

    /** The slot for these states, or null for no row. */
    protected abstract fun slotFor(states: LoadStates, listEmpty: Boolean): SlotBuilder<out View>?

    override fun onStateChanged(states: LoadStates, newState: LoadStates) {
        this.states = newState
        update()
    }

    private fun update() {
        val next = slotFor(states, listAdapter.itemCount == 0)?.takeIf { it.viewFactory != null }
        if (next === shown) return
        val before = shown
        shown = next
        when {
            before != null && next != null -> notifyItemChanged(0)
            before != null -> notifyItemRemoved(0)
            else -> notifyItemInserted(0)
        }
    }

    override fun getItemCount() = if (shown == null) 0 else 1

    /** The slot's identity: the list beside it shares the concat's view types (see `adapter.concat`). */
    override fun getItemViewType(position: Int): Int {
        val slot = shown!!
        if (slot !in slots) slots.add(slot)
        return System.identityHashCode(slot)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val slot = slots.first { System.identityHashCode(it) == viewType } as SlotBuilder<View>
        val view = slot.viewFactory!!.invoke(slot, parent)
        return object : RecyclerView.ViewHolder(wrap(view, parent)) {}
    }

    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder) = true

    override fun getSpanSize(position: Int, spanCount: Int) = spanCount

    /** The row that holds a slot's view (the view itself unless a kind of row says otherwise). */
    protected open fun wrap(view: View, parent: ViewGroup): View = view

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val slot = shown as SlotBuilder<View>
        slot.viewBinder?.invoke(slot, (holder.itemView as? Row)?.getChildAt(0) ?: holder.itemView, true)
    }
}

/** Before the list's first page: its loading view, its failure view, or its empty view when nothing came. */
class LoadHeaderAdapter(private val config: HeaderConfig, listAdapter: RecyclerListAdapter<*, *>) :
    LoadStateAdapter(listAdapter) {

    override fun slotFor(states: LoadStates, listEmpty: Boolean) = if (!listEmpty) null else when (states.refresh) {
        LoadState.Loading -> config.headerView
        is LoadState.Error -> config.emptyView
        is LoadState.Complete -> config.refreshView
        else -> null
    }
}

/** After the list's last page: the loading view of the next page, its failure view, or the end view. */
class LoadFooterAdapter(private val config: FooterConfig, listAdapter: RecyclerListAdapter<*, *>) :
    LoadStateAdapter(listAdapter) {

    override fun slotFor(states: LoadStates, listEmpty: Boolean) = if (listEmpty) null else when (val append = states.append) {
        LoadState.Loading -> config.loadingView
        is LoadState.Error -> config.emptyView
        is LoadState.Complete -> if (append.isFully) config.footerView else null
        else -> null
    }

    /** The footer's views sit in a FrameLayout row [FooterConfig.footerIndex] high. */
    override fun wrap(view: View, parent: ViewGroup): View = Row(parent).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.footerIndex)
        addView(view)
    }
}

private class Row(parent: ViewGroup) : FrameLayout(parent.context)
