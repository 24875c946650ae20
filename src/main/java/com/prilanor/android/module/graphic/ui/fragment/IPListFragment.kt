/*
 * Shows IP images that IpListViewModel loads page by page, and keeps the list selection matched to
 * the current theme from ThemeViewModel, both activity-scoped. onSetupView registers the observers
 * before asking for the list, then attaches the adapter. A click records the clicked id in
 * selected and passes it to selectIpImage, first clearing ipImageData when that id is the current
 * one. A clean event posts null to ipImageData while the selected id is still in the list.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.dialog.ViewClickListener
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.module.album.fragment.ScrollLoadListener
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.graphic.adapter.IPListAdapter
import com.prilanor.android.module.graphic.databinding.FragIpListBinding
import com.prilanor.android.module.graphic.viewmodel.IpListViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import app.callback.ViewComponentKits
import app.ui.progress.ViewEventDispatcher

/**
 * 形象
 */
@Deprecated("1.9.4废弃")
class IPListFragment : EmptyPresenterHost() {
    private val binding: FragIpListBinding by ViewBindingLazy<FragIpListBinding>(FragIpListBinding::class.java)
        .also { setViewProvider(it) }
    private val adapter: IPListAdapter by lazy { IPListAdapter(this) }
    private val viewModel: IpListViewModel by activityViewModels()
    private val themeViewModel: ThemeViewModel by activityViewModels()
    /**
     * Id of the last clicked item; empty when nothing has been clicked or the item had no id.
     */
    private var selected = ""

    /** Selects the IP whose id matches the scene of the theme's IP layer, or clears the selection. */
    fun onThemeChanged(info: MThemeInfo) {
        // Only the first layer flagged as an IP layer is used. Items with a null or empty id never
        // match, so a theme without such a layer gives -1 and clears the selection.
        val index = adapter.getItems(false).indexOfFirst { config ->
            config.id == info.composition?.layers?.firstOrNull { it.isIpLayer }?.extra?.scene?.id
                    && !config.id.isNullOrEmpty()
        }
        selectIp(index)
    }

    fun selectIp(index: Int) {
        // With no items, neither select nor clear is done.
        if (adapter.isEmpty) return
        // -1 or any other out-of-range index clears the selection.
        if (index >= 0 && index < adapter.itemCount) {
            adapter.selectItem(index, true, false)
        } else {
            adapter.clearSelection()
        }
    }

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        // Only the theme info is used from each emitted triple.
        themeViewModel.MThemeInfoChannel.observe(this) { (mThemeInfo, _, _) ->
            onThemeChanged(mThemeInfo)
        }
        viewModel.ipListData.observe(this) { (list, hasMore, _, _) ->
            binding.list.enableLoadMore(hasMore)
            // The first page fills the empty list; each later page, the last too, is appended.
            if (adapter.isEmpty) adapter.reset(list) else adapter.append(list)
            // Runs after each page is applied, not only after the first.
            adapter.selectFirst()
        }
        viewModel.cleanEventData.observe(this) {
            // Posts only when selected is non-empty and still matches a loaded item.
            if (adapter.getItems(false).firstOrNull { it.id == selected }?.id?.isNotEmpty() == true) {
                viewModel.ipImageData.postValue(null)
            }
        }
        // The observers above are in place before the list is requested.
        viewModel.getIpList()
        binding.list.adapter = adapter
        adapter.itemClickListeners.add(ViewEventDispatcher(this))
        adapter.onItemClick = { _, config ->
            val current = viewModel.ipImageData.value
            if (config.id == current?.id && !config.id.isNullOrEmpty()) {
                // Clicking the image that is already current sets it to null at once, then
                // selectIpImage is still called with the same id.
                viewModel.ipImageData.value = null
            }
            selected = config.id ?: ""
            viewModel.selectIpImage(config.id ?: "")
        }
        binding.list.endLoadingListeners.add(ScrollLoadListener(this))
        binding.ivConfirm.setOnClickListener(ViewClickListener(this))
    }

    @DoNotStrip
    override fun getAppContext(): Context? {
        return ViewComponentKits.getApplicationContext(this)
    }
}
