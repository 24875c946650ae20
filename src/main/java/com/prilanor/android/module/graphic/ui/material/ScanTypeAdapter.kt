/*
 * Shows a row of Source tabs, each with a name, an icon and an indicator, and tracks which single
 * tab is selected. onCreateViewHolder inflates the tab layout and sizes each item so that the tabs
 * split the available width evenly. Both bindItem overloads redraw the whole item through
 * bindSource. A selected tab gets black text and a visible indicator, and any other tab gets gray
 * text with no indicator. Only network media sources make their icon clickable, and a tap opens
 * one shared tips dialog.
 */
package com.prilanor.android.module.graphic.ui.material

import android.view.Gravity
import android.view.View
import androidx.viewbinding.ViewBinding
import app.adapter.ItemViewHolder
import app.util.DeviceUtils
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.extension.recycler.getComponent
import com.prilanor.android.module.api.album.entity.Source
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemAlbumTabsBinding
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup

class ScanTypeAdapter : RecyclerListAdapter<Source, ItemViewHolder<ItemAlbumTabsBinding>>() {

    /**
     * Selection is keyed by each Source's hashCode (one tab selected at a time).
     */
    val selection = singleSelection<Source, Int>{ it.hashCode() }

    /**
     * Width is set once, when the holder is created, from the itemCount at that moment. A holder
     * that is later reused keeps that width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(createBindingInflater()(inflater(parent), parent, false)).also { resizeItemWidth(it.binding) }

    fun createBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemAlbumTabsBinding {
        return ItemAlbumTabsBinding::inflate
    }

    fun bindSource(binding: ItemAlbumTabsBinding, source: Source) {
        binding.tvBucket.text = source.name
        // Any exception from setting the icon is swallowed, so the name and selection state still
        // bind.
        runCatching {
            binding.imgBucket.setImageResource(source.icon)
        }
        if (selection.isSelected(source)) {
            binding.tvBucket.setTextColor(0xFF000000.toInt())
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.tvBucket.setTextColor(0xFF737578.toInt())
            binding.indicator.visibility = View.GONE
        }

        if (source is Source.NetWorkMediaFile) {
            // isEnabled is set in both branches because a recycled holder may last have shown
            // another kind of Source.
            binding.imgBucket.isEnabled = true
            binding.imgBucket.setOnClickListener {
                // Through withBinding, the message view is hidden and the title is aligned to the
                // start.
                tipDialog.withBinding {
                    tvMessage.visibility = View.GONE
                    tvTitle.gravity = Gravity.START
                }
            }
        } else {
            binding.imgBucket.isEnabled = false
        }
    }

    /**
     * Built on the first icon tap from the component returned by getComponent, then reused for
     * every later tap. The message is empty and its view is hidden, so only the title shows.
     */
    private val tipDialog by lazy {
        CommonTipsDialog(getComponent()).apply {
            title = getString(R.string.materials_tips)
            message = ""
            buttonText = "知道了"
        }
    }

    override fun bindItem(holder: ItemViewHolder<ItemAlbumTabsBinding>, o: Source) {
        bindSource(holder.binding, o)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole item.
     */
    override fun bindItem(holder: ItemViewHolder<ItemAlbumTabsBinding>, o: Source, payloads: List<Any>) {
        bindSource(holder.binding, o)
    }

    override fun areItemsSame(oldItem: Source, newItem: Source): Boolean {
        // Items match by Source equality.
        return oldItem == newItem
    }

    /**
     * Divides the usable width by itemCount so that all tabs fit in one row. If the list has not
     * been laid out yet (width 0), the screen width minus the list's horizontal padding is used
     * instead. For example, a 1080 px screen with 24 px padding on each side and 3 items gives
     * (1080 - 48) / 3 = 344 px per tab. If recyclerView is null, the width becomes 0.
     */
    fun resizeItemWidth(binding: ViewBinding?) {
        // Only an ItemAlbumTabsBinding is accepted; any other type, or null, makes this cast
        // throw.
        binding as ItemAlbumTabsBinding
        val recyclerView = this.recyclerView
        if (recyclerView != null && recyclerView.width == 0) {
            // If the root has no layout params yet, nothing is resized.
            binding.root.layoutParams?.run {
                val policy = DeviceUtils.getScreenSize(binding.root.context)
                width =
                    (policy.width - recyclerView.paddingLeft - recyclerView.paddingRight)/itemCount
            }
        } else {
            binding.root.layoutParams?.run {
                width = (recyclerView?.width ?: 0)/itemCount
            }
        }
    }
}
