package com.prilanor.android.module.graphic.ui.material

import android.view.Gravity
import android.view.View
import androidx.viewbinding.ViewBinding
import app.adapter.BaseRecyclerAdapter
import app.util.DeviceUtils
import delegates.lazyValue
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.extension.getResString
import com.prilanor.android.common.extension.recycler.getComponent
import com.prilanor.android.module.api.album.entity.Source
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemAlbumTabsBinding
import com.prilanor.android.view.recycler.itemselect.itemSelection
import android.view.LayoutInflater
import android.view.ViewGroup

class ScanTypeAdapter : BaseRecyclerAdapter() {

    /**
     * Selection is keyed by the adapter's own hashCode, so every Source in this adapter shares one
     * key.
     */
    val selection = itemSelection<Source, Int>{ this.hashCode() }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemAlbumTabsBinding {
        return ItemAlbumTabsBinding::inflate
    }

    fun bindSource(binding: ItemAlbumTabsBinding, source: Source) {
        binding.tvBucket.text = source.name
        // An invalid icon resource is swallowed here so the name, colours and indicator below
        // still get bound.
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

        // The icon only takes clicks for network sources, and isEnabled is reset on the other
        // branch because recycled views keep the last value.
        if (source is Source.NetWorkMediaFile) {
            binding.imgBucket.isEnabled = true
            binding.imgBucket.setOnClickListener {
                tipDialog.withBinding {
                    it.tvMessage.visibility = View.GONE
                    it.tvTitle.gravity = Gravity.START
                }
            }
        } else {
            binding.imgBucket.isEnabled = false
        }
    }

    /**
     * Built on first use and reused for every tap, so the dialog's settings apply once.
     */
    private val tipDialog by lazyValue {
        CommonTipsDialog(getComponent(this)).apply {
            title = getResString(R.string.materials_tips)
            message = ""
            buttonText = "知道了"
        }
    }

    override fun bindItem(binding: ViewBinding, o: Any?) {
        bindSource(binding as ItemAlbumTabsBinding, o as Source)
    }

    /**
     * Payloads are ignored and the whole item is rebound.
     */
    override fun bindItemWithPayloads(binding: ViewBinding, o: Any, payloads: List<*>?) {
        bindSource(binding as ItemAlbumTabsBinding, o as Source)
    }

    override fun areItemsSame(oldItem: Any?, newItem: Any?): Boolean {
        // Items match by Source equality, and both arguments are cast, so a null or non-Source
        // item throws.
        return oldItem as Source == newItem as Source
    }

    override fun resizeItemWidth(binding: ViewBinding?) {
        binding as ItemAlbumTabsBinding
        val recyclerView = parentView
        if (recyclerView != null && recyclerView.width == 0) {
            binding.root.layoutParams?.run {
                val policy = DeviceUtils.getScreenSize(binding.root.context)
                // When the RecyclerView has not been measured yet, the screen width minus the
                // list's horizontal padding stands in for its width, split evenly across items.
                width =
                    (policy.width - recyclerView.paddingLeft - recyclerView.paddingRight)/itemCount
            }
        } else {
            binding.root.layoutParams?.run {
                // An unattached adapter gets a width of 0.
                width = (parentView?.width ?: 0)/itemCount
            }
        }
    }
}
