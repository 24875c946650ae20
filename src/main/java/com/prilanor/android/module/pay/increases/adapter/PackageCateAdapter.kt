package com.prilanor.android.module.pay.increases.adapter

import app.adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.prilanor.android.module.pay.databinding.ItemPowerCountBinding
import com.prilanor.android.view.recycler.itemselect.createItemSelection
import vip.label.PrivilegeLabel

class PackageCateAdapter : BaseRecyclerAdapter() {

    /**
     * Selection is keyed by the label object itself, so two equal labels count as one selected
     * item.
     */
    val selection = createItemSelection<PrivilegeLabel, PrivilegeLabel> { it }

    /**
     * Returning false makes the diff treat every item as new, so each update rebinds all rows.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun getInflater() = ItemPowerCountBinding::inflate

    override fun bindItem(binding: ViewBinding, item: Any) {
        binding as ItemPowerCountBinding
        item as PrivilegeLabel

        binding.tvCount.run {
            // Selected state is read at bind time only; changing the selection needs a rebind to
            // show.
            isSelected = this@PackageCateAdapter.selection.isSelected(item)
            text = item.label
        }
    }

    /**
     * Each label fills one span whatever the grid's span count.
     */
    override fun getSpanSize(position: Int, spanCount: Int) = 1
}
