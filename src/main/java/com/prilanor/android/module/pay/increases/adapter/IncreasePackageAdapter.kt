package com.prilanor.android.module.pay.increases.adapter

import app.adapter.BaseRecyclerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import com.prilanor.android.module.pay.databinding.ItemIncreasePackageBinding
import com.prilanor.android.module.pay.increases.entry.PackagePlus
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.itemSelector
import java.text.DecimalFormat

class IncreasePackageAdapter: BaseRecyclerAdapter<PackagePlus, ItemIncreasePackageBinding>() {

    override fun getBinderBindClass(): (LayoutInflater, ViewGroup?, Boolean) -> ItemIncreasePackageBinding =
        ItemIncreasePackageBinding::inflate

    val selector: ItemSelection<PackagePlus, PackagePlus> = itemSelector<PackagePlus, PackagePlus> { it }

    override fun areItemsTheSame(
        oldItem: PackagePlus, newItem: PackagePlus
    ) = oldItem == newItem


    override fun bindView(
        binding: ItemIncreasePackageBinding, item: PackagePlus
    ) {
        // Selection, not usage, drives the highlighted state of the edge, title and price.
        val isInUse = selector.isSelected(item)
        binding.bgEdge.isSelected = isInUse
        binding.tvTitle.isSelected = isInUse
        binding.tvPrice.isSelected = isInUse

        binding.tvTitle.text = item.name
        // Price is divided by 100 and printed with at most two decimals, so 1990 shows as ¥19.9
        // and 2000 as ¥20.
        binding.tvPrice.text = "¥" + DecimalFormat("0.##").format(item.price / 100f)

        // Invisible rather than gone keeps the tag's space, so rows with and without a label line
        // up.
        binding.tvTag.isInvisible = item.label.isNullOrEmpty()
        binding.tvTag.text = item.label
    }
}
