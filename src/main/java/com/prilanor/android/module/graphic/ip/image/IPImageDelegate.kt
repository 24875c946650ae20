/*
 * Binds IPConfig items into selectable image cells. The selected item gets a border, inner padding
 * and, for type "image", an edit button, and each cell loads its cover through Glide.
 * onBindItemPayloads sets a flag so that a payload bind refreshes only these selection visuals and
 * skips the label, name and image load. onSelectEvent turns select and delete events into
 * ItemSelection calls, finding the item's position in the adapter's current list.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.BaseItemAdapter
import com.prilanor.android.common.animatable.IsolateKey
import com.prilanor.android.common.animatable.TimelyClearedImageViewTarget
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemIpImageBinding
import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.bumptech.glide.RequestManager
import com.prilanor.android.view.common.ViewUtils as DensityUtils

class IPImageDelegate(
    private val signatureKey:String,
    private val requestManager: RequestManager,
    val selection : ItemSelection<IPConfig, String>
) : BaseItemAdapter<IPConfig, ItemIpImageBinding>() {
    /**
     * Avatar inset in pixels for the selected state, converted from 3dp.
     */
    private val selectedPadding = DensityUtils.dpToPx(3)

    /** Set while a bind carries only the selection's payload. */
    private var selectionPayload = false

    init {
        ThreadHelper.logThreads()
        // Filter predicate keeps only items whose isAdd is false.
        filter = { !it.isAdd }
    }

    override fun areItemsTheSame(oldItem: IPConfig, newItem: IPConfig): Boolean {
        // Identity is the id alone, so an edited item with the same id counts as the same item.
        return oldItem.id == newItem.id
    }

    override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemIpImageBinding {
        return ItemIpImageBinding::inflate
    }

    override fun onBindItemPayloads(binding: ItemIpImageBinding, item: IPConfig, payloads: List<Any>) {
        // Any non-empty payload counts as a selection-only change. The flag is instance state, so
        // it is reset right after the bind to keep the next full bind from skipping its work.
        selectionPayload = payloads.isNotEmpty()
        onBindItem(binding, item)
        selectionPayload = false
    }

    override fun onBindItem(viewBinding: ItemIpImageBinding, item: IPConfig) {
        //被选中IPImage
        val selected = selection.isSelected(item)
        //编辑按钮 图像类型才允许编辑
        viewBinding.ivEdit.visibility = if (selected && item.type == "image"){
            View.VISIBLE
        }else{
            View.GONE
        }
        //边框线
        viewBinding.selectBorder.visibility = if (selected){
            View.VISIBLE
        }else{
            View.GONE
        }
        // Padding shrinks the avatar inside the visible border when selected.
        val padding = if (selected) selectedPadding else 0
        viewBinding.sflAvatar.setPadding(padding, padding, padding, padding)
        //有些信息只需要首次显示或者刷新数据显示
        if (!selectionPayload){
            // "basic" shows the vip icon and "professional" the svip icon. Any other value,
            // including null, hides the label.
            viewBinding.ivLabel.isVisible = item.memberType == "basic" || item.memberType == "professional"
            if (viewBinding.ivLabel.isVisible){
                viewBinding.ivLabel.setImageResource(
                    if (item.memberType == "basic"){
                        R.mipmap.ic_icon_vip
                    }else{
                        R.mipmap.ic_icon_svip
                    }
                )
            }
            viewBinding.tvName.text = (item.name ?: "")
            //封面地址
            val coverUrl = item.coverUrl ?: item.avatar ?: ""

            //封面属性定制
            val options = requestManager.load(coverUrl).placeholder(R.color.gray_eaeaea)
            // Combines the request's current signature with signatureKey through IsolateKey.
            options.signature(IsolateKey(options.signature, signatureKey))
                .into(TimelyClearedImageViewTarget(viewBinding.ivAvatar))
        }
    }

    fun onSelectEvent(event: SelectEvent){
        val currentKey = event.ipConfig.id
        val holdKey = selection.selectedKey
        when(event.way){
            SelectWay.DOCUMENT,SelectWay.THEME,SelectWay.ADD, SelectWay.CLICK ->{
                // Re-selecting the item that is already held does nothing.
                if (currentKey != holdKey) {
                    val index = adapter.currentList.indexOfFirst { it is IPConfig && it.id == currentKey }
                    // An index of -1, meaning the item is not in the current list, leaves the
                    // selection unchanged.
                    if (index >= 0) selection.select(event.ipConfig, index)
                    if (event.way == SelectWay.ADD){
                        adapter.recyclerView?.scrollToPosition(0)
                    }
                }
            }
            SelectWay.DELETE ->{
                // Only deleting the held item clears the selection.
                if (currentKey == holdKey){
                    selection.clearSelection()
                }
            }
            else -> {}
        }
    }
}
