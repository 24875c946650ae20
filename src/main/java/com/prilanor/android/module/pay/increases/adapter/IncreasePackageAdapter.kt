/*
 * Shows PackagePlus options as rows where at most one can be chosen through the selection helper.
 * Each bind reads whether the item is selected and sets that state on the edge, title and price
 * views. The price is stored in hundredths and shown with a yuan sign and up to two decimals, and
 * the tag view keeps its space but is hidden when the label is null or empty.
 */
package com.prilanor.android.module.pay.increases.adapter

import android.view.ViewGroup
import app.adapter.ItemViewHolder
import androidx.core.view.isInvisible
import com.prilanor.android.module.pay.databinding.ItemIncreasePackageBinding
import com.prilanor.android.module.pay.increases.entry.PackagePlus
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import java.text.DecimalFormat

class IncreasePackageAdapter: RecyclerListAdapter<PackagePlus, ItemViewHolder<ItemIncreasePackageBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemIncreasePackageBinding.inflate(inflater(parent), parent, false))

    /**
     * The key is the item itself, so whether a row counts as selected depends on PackagePlus
     * equality.
     */
    val selection: ItemSelection<PackagePlus, PackagePlus> = singleSelection<PackagePlus, PackagePlus>(keySelector = { it })

    override fun areItemsSame(
        oldItem: PackagePlus, newItem: PackagePlus
    ) = oldItem == newItem


    override fun bindItem(
        holder: ItemViewHolder<ItemIncreasePackageBinding>, item: PackagePlus
    ) {
        val binding = holder.binding
        val isInUse = selection.isSelected(item)
        binding.bgEdge.isSelected = isInUse
        binding.tvTitle.isSelected = isInUse
        binding.tvPrice.isSelected = isInUse

        binding.tvTitle.text = item.name
        // Float division then "0.##" trims trailing zeros: 1990 shows "¥19.9", 2000 shows "¥20"
        // and 1999 shows "¥19.99".
        binding.tvPrice.text = "¥" + DecimalFormat("0.##").format(item.price / 100f)

        // isInvisible keeps the tag's layout space, so rows without a label keep the same size.
        binding.tvTag.isInvisible = item.label.isNullOrEmpty()
        binding.tvTag.text = item.label
    }
}
