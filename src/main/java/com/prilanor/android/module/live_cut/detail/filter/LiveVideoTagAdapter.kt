/*
 * Shows live-video filter tags in a RecyclerView with a selection keyed by id, in which the tag
 * whose id is "all" is handled specially. The init block installs the click rules, at once if a
 * RecyclerView is already attached or through an attach callback otherwise. Clicks that touch
 * "all" or the last selected key fall back to "all" through resetToAll or restoreSelection.
 * Binding always updates the selected state but skips the text for selection payloads.
 */
package com.prilanor.android.module.live_cut.detail.filter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.prilanor.android.module.create.ListCallback
import com.prilanor.android.module.entity.LiveVideoTag
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoTagBinding
import com.prilanor.android.view.recycler.itemselect.ItemSelector
import com.prilanor.android.view.recycler.itemselect.canSelectAt
import com.prilanor.android.view.recycler.itemselect.isItemSelected
import com.prilanor.android.view.recycler.itemselect.isItemSelectedAt
import com.prilanor.android.view.recycler.itemselect.isSelectionPayload
import com.prilanor.android.view.recycler.itemselect.itemSelector
import com.prilanor.android.view.recycler.itemselect.trySelectByKey
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.itemAt
import app.adapter.BaseRecyclerAdapter
import app.adapter.ItemViewHolder
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class LiveVideoTagAdapter(
    list: List<String>?
) : BaseRecyclerAdapter() {

    /**
     * Keys are tag ids; a null or empty list starts with "all" selected.
     */
    val selection: ItemSelector<LiveVideoTag, String> = itemSelector(
        selectedKeys = if (list.isNullOrEmpty()) listOf("all") else list,
    ) { it.id }

    init {
        val lh = ListenerHolder()
        val rv = recyclerView
        // Before attachment, an AttachCallbackHolder defers binding until onAttach supplies the
        // RecyclerView. When the adapter is already attached, the listener is bound at once and
        // EmptySubscription is returned.
        val subscription: ClickBinding = if (rv == null) {
            AttachCallbackHolder<LiveVideoTagAdapter>().also { holder ->
                holder.adapter = this
                // The first lambda hit-tests a touch against the item's view holder; the second
                // applies the click rules.
                holder.onAttach = { rv ->
                    lh.setListener(ItemClickBinder.of(rv).bind(0L,
                        { v: View, e: MotionEvent ->
                            findViewHolder(v, this)?.let { vh -> vh.hitTestView(vh.itemView, e) }
                        },
                        { v: View ->
                            with(findViewHolder(v, this)) {
                                this ?: return@with
                                // Clicks with no holder, or with no tag at the current adapter
                                // position, are ignored.
                                val t = itemAt<LiveVideoTag>(bindingAdapterPosition) ?: return@with
                                val item = t
                                val vh = this as ItemViewHolder
                                val isAllItem = item.id == "all"
                                val isSelected = selection.isItemSelected(vh)
                                // Clicking "all" while it is selected does nothing; clicking it
                                // otherwise resets the selection to "all".
                                if (isAllItem && isSelected) return@bind
                                if (isAllItem && !isSelected) resetToAll()
                                else if (!isAllItem && isSelected) {
                                    // A selected specific tag that is the only selected key falls
                                    // back to "all" before canSelectAt is applied to its holder.
                                    if (selection.selectedCount() <= 1) resetToAll()
                                    selection.canSelectAt(vh)
                                } else if (!isAllItem && !isSelected) {
                                    // For an unselected specific tag, restoreSelection runs first
                                    // when at most one key is selected, then isItemSelectedAt is
                                    // applied to its holder.
                                    if (selection.selectedCount() <= 1) restoreSelection(this@LiveVideoTagAdapter)
                                    selection.isItemSelectedAt(vh)
                                }
                            }
                        }
                    ))
                }
                addAttachCallback(holder)
            }
        } else {
            // These are the same click rules as the attach path, bound immediately.
            lh.setListener(ItemClickBinder.of(rv).bind(0L,
                { v: View, e: MotionEvent ->
                    findViewHolder(v, this)?.let { vh -> vh.hitTestView(vh.itemView, e) }
                },
                { v: View ->
                    with(findViewHolder(v, this)) {
                        this ?: return@with
                        val t = itemAt<LiveVideoTag>(bindingAdapterPosition) ?: return@with
                        val item = t
                        val vh = this as ItemViewHolder
                        val isAllItem = item.id == "all"
                        val isSelected = selection.isItemSelected(vh)
                        if (isAllItem && isSelected) return@bind
                        if (isAllItem && !isSelected) resetToAll()
                        else if (!isAllItem && isSelected) {
                            if (selection.selectedCount() <= 1) resetToAll()
                            selection.canSelectAt(vh)
                        } else if (!isAllItem && !isSelected) {
                            if (selection.selectedCount() <= 1) restoreSelection(this@LiveVideoTagAdapter)
                            selection.isItemSelectedAt(vh)
                        }
                    }
                }
            ))
            EmptySubscription
        }
        // Both paths end with the listener holder tied to the subscription before the list
        // callback is added.
        lh.bindSubscription(subscription)
        addListCallback(ListCallback(this@LiveVideoTagAdapter))
    }

    /**
     * Checks the first item before scanning allTags; returns null when neither holds an "all" tag.
     */
    private fun findAllTag(): LiveVideoTag? {
        return currentList.getOrNull(0)?.takeIf { item ->
            item.id == "all"
        } ?: allTags.firstOrNull { it.id == "all" }
    }

    /**
     * Returns early before attachment or when there is no "all" tag. Otherwise it attaches the
     * selection to the RecyclerView and selects "all" by its key.
     */
    private fun resetToAll() {
        recyclerView ?: return
        selection.attach(recyclerView!!)
        val allTag = findAllTag() ?: return
        selection.trySelectByKey(allTag)
    }

    companion object {
        /**
         * Unlike resetToAll, this needs no RecyclerView: it selects "all" directly when
         * keySelector yields a key and canSelect allows it.
         */
        private fun restoreSelection(adapter: LiveVideoTagAdapter) {
            val allTag = adapter.findAllTag() ?: return
            val selection = adapter.selection
            val key = selection.keySelector.invoke(allTag) ?: return
            if (selection.canSelect(allTag)) {
                selection.select(allTag, selection.toSelection(key))
            }
        }
    }

    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        // Both arguments are cast, so any item other than a LiveVideoTag throws
        // ClassCastException.
        return (old as LiveVideoTag).id == (new as LiveVideoTag).id
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemLiveVideoTagBinding {
        return ItemLiveVideoTagBinding::inflate
    }

    override fun bindItem(itemBd: ViewBinding, item: Any?) {
        val bd = itemBd as ItemLiveVideoTagBinding
        val tag = item as LiveVideoTag
        val isSelected = selection.isItemSelected(bd.holderOf())
        (bd.holderOf<ItemViewHolder>().binding as ItemLiveVideoTagBinding).root.isSelected = isSelected
        // For selection payloads the text stays as last bound; only the selected state set above
        // changes.
        if (selection.isSelectionPayload(bd.holderOf())) {
            return
        }
        (bd.holderOf<ItemViewHolder>().binding as ItemLiveVideoTagBinding).root.text = tag.name
    }
}
