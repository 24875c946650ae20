/*
 * Shows PrivilegeLabel items as selectable count chips in a recycler list, with selection kept in
 * selection and keyed on the label object itself. bindItem reads the selection state when it
 * binds, so a selection change appears only after the affected items are rebound.
 */
package com.prilanor.android.module.pay.increases.adapter

import android.view.ViewGroup
import app.adapter.ItemViewHolder
import com.prilanor.android.module.pay.databinding.ItemPowerCountBinding
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import vip.label.PrivilegeLabel

class PackageCateAdapter : RecyclerListAdapter<PrivilegeLabel, ItemViewHolder<ItemPowerCountBinding>>() {

    val selection = singleSelection<PrivilegeLabel, PrivilegeLabel>(keySelector = { it })

    override fun areItemsSame(oldItem: PrivilegeLabel, newItem: PrivilegeLabel): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemPowerCountBinding.inflate(inflater(parent), parent, false))

    override fun bindItem(holder: ItemViewHolder<ItemPowerCountBinding>, item: PrivilegeLabel) {
        val binding = holder.binding

        binding.tvCount.run {
            // The qualified this reaches the adapter's selection from inside the TextView's run
            // scope.
            isSelected = this@PackageCateAdapter.selection.isSelected(item)
            text = item.label
        }
    }

    /**
     * Each item takes one span, whatever the span count.
     */
    override fun getSpanSize(position: Int, spanCount: Int) = 1
}
