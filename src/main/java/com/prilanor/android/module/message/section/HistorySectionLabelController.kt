/*
 * Drives a drawer that shows a three-column grid of selectable history labels, and turns the
 * selection into the view model's label filter. The grid, the click handlers and the paging
 * collection are built on the first drawer state change; until then itemSelector is null and the
 * selection calls do nothing. Opening takes a snapshot of the selection, and selection changes
 * mark it dirty. Confirming publishes the labels and refreshes the pager, while closing without
 * confirming restores the snapshot.
 */
package com.prilanor.android.module.message.section

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.view.recycler.itemselect.ItemSelector
import com.prilanor.android.view.recycler.itemselect.multiSelection
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.launchIn
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import app.recycler.decoration.DecorationUtils
import app.recycler.decoration.ItemDividerDecoration
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp

class HistorySectionLabelController : DrawerLayout.SimpleDrawerListener {
    private val recyclerView: RecyclerView
    private val viewModel: HistorySectionViewModel
    private val toggleButton: View
    private val confirmButton: View
    private val lifecycle: Lifecycle
    /**
     * Selection captured in onDrawerOpened and used to re-select labels when the drawer closes
     * unconfirmed; it is cleared on every open and close.
     */
    private val pendingLabels = ArrayList<HistorySectionLabel>()
    private var itemSelector: ItemSelector<HistorySectionLabel, String>? = null

    /**
     * Set by the confirm button so that onDrawerClosed keeps the new selection instead of
     * restoring the snapshot.
     */
    private var selectionConfirmed = false
    private var drawerView: View? = null
    /**
     * True once a select, a deselect or a true result from clearVisibleSelection has happened
     * since the drawer opened.
     */
    private var dirty = false

    constructor(
        recyclerView: RecyclerView,
        toggleButton: View,
        confirmButton: View,
        lifecycle: Lifecycle,
        viewModel: HistorySectionViewModel
    ) {
        this.recyclerView = recyclerView
        this.toggleButton = toggleButton
        this.confirmButton = confirmButton
        this.lifecycle = lifecycle
        this.viewModel = viewModel
    }

    /**
     * Calls updateToggleState only when clearVisibleSelection returns true, so dirty is left
     * unchanged when nothing was reported.
     */
    fun refreshIfChanged() {
        itemSelector?.apply {
            if (clearVisibleSelection(recyclerView)) {
                updateToggleState()
            }
        }
    }

    private fun updateToggleState() {
        dirty = true
        // The toggle is enabled only while something is selected: a count of 0 disables it and a
        // count of 2 enables it.
        val count = itemSelector?.selectedCount ?: 0
        val enable = count != 0
        if (toggleButton.isEnabled != enable) {
            toggleButton.isEnabled = enable
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        dirty = false
        selectionConfirmed = false
        pendingLabels.clear()
        this.drawerView = drawerView
        itemSelector?.apply {
            pendingLabels.addAll(getSelectedItems())
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Closed without confirming: restore the selection held when the drawer opened
        if (!selectionConfirmed && dirty) {
            refreshIfChanged()
            itemSelector?.apply {
                // Snapshot labels that are no longer selected are re-selected at the first adapter
                // position whose key equals their id.
                for (it in pendingLabels) {
                    if (!isSelected(it)) select(it, (0 until adapter.itemCount).indexOfFirst { i -> keySelector(itemProvider(adapter, i)) == it.id })
                }
            }
        }
        dirty = false
        selectionConfirmed = false
        pendingLabels.clear()
    }

    override fun onDrawerStateChanged(newState: Int) {
        // The label list is set up once, on the first drawer state change
        if (itemSelector != null) {
            return
        }

        toggleButton.setOnClickListener {
            refreshIfChanged()
        }

        confirmButton.setOnClickListener {
            selectionConfirmed = true
            itemSelector?.apply {
                val labels = getSelectedItems()
                // List equality compares elements with equals, which these classes don't override,
                // so only the same instances in the same order count as unchanged; in that case
                // the pager reloads only if its last refresh failed.
                if (viewModel.labelsState.value == labels) {
                    val states = viewModel.sectionPager.currentState()
                    if (states.refresh is LoadState.Error) {
                        viewModel.sectionPager.refresh()
                    }
                } else {
                    // toList stores a list separate from the one getSelectedItems returned, and
                    // then the pager reloads with it.
                    viewModel.labelsState.value = labels.toList()
                    viewModel.sectionPager.refresh()
                }
            }
            // Closes the drawer through the parent DrawerLayout of the view saved in
            // onDrawerOpened; nothing happens if the drawer never opened.
            drawerView?.let { (it.parent as? DrawerLayout)?.closeDrawer(it) }
        }

        val multiType = LazyMultiType<HistorySectionLabel>()
        val pagingAdapter = multiType.getAdapter()
        // The initial selection keys are the ids of the labels already in labelsState, and each
        // label's key is its id.
        itemSelector = pagingAdapter.multiSelection(
            initKeys = viewModel.labelsState.value.map {
                it.id
            }
        ) {
            it.id
        }.apply {
            onSelect = {
                updateToggleState()
            }
            onDeselect = {
                updateToggleState()
            }
        }

        multiType.addDelegate(
            MultiTypeItem(HistorySectionLabel.Title::class.java, TitleLabelBinder())
        )
        multiType.addDelegate(
            MultiTypeItem(HistorySectionLabel.Select::class.java, SelectLabelBinder(itemSelector!!))
        )
        val adapter = multiType.finish()
        val layoutManager = GridLayoutManagerCompat(recyclerView.context, 3, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        DecorationUtils.replaceDecoration(recyclerView, ItemDividerDecoration.Builder(recyclerView.context).apply {
            width = dp(10)
            height = dp(10)
            skipFirst = true
            skipHeader = true
        }.build())
        val concatAdapter = DefaultPagingConcatScope().apply {
            attachListener = {
                it.setFooterView(null)
            }
        }.complete(adapter)
        recyclerView.adapter = concatAdapter

        // Collection runs in the lifecycle's coroutine scope, so it is cancelled when that
        // lifecycle is destroyed.
        viewModel.labels.collectBy(adapter.toPagingCollector()).launchIn(lifecycle.coroutineScope)
    }
}
