/*
 * Shows the "video" sticker group as a pager of categories loaded from LiveCutApi, with one
 * StickerListFragment per category built from its id and type. Sticker picks arrive through the
 * activity-scoped ItemViewModel, and confirm taps arrive through a click listener. Both are passed
 * to callbacks the host sets, and an event is dropped while its callback is null.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import app.api.ServiceLazy
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.entity.MStickerCategory
import com.prilanor.android.shanjian.ui.StickerCategoryFragmentBase
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import androidx.fragment.app.activityViewModels
import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.shanjian.viewmodle.ItemViewModel

class StickerCategoryFragment : StickerCategoryFragmentBase() {
    override fun getStickerGroup(): String {
        return "video"
    }

    override fun createListFragment(id: String, type: Int): StickerListFragmentBase {
        return StickerListFragment().apply {
            putArgument("id", id)
            putArgument("type", type)
        }
    }

    /**
     * Called with true on each confirm tap, so the host must assign it before the tap for anything
     * to happen.
     */
    var onConfirm: ((cancel: Boolean) -> Unit)? = null

    /** The host's sticker pick: the list pages post it on the activity's [ItemViewModel]. */
    var doOnCallBack: ((stickerId: String) -> Unit)? = null
    /**
     * activityViewModels returns one instance per activity, shared by every fragment of that
     * activity that asks for ItemViewModel.
     */
    private val itemViewModel by activityViewModels<ItemViewModel>()

    private val categoryRepository: LiveCutApi by ServiceLazy(LiveCutApi::class.java, this)

    override fun initView() {
        super.initView()
        binding.ivConfirm.setThrottleClickListener {
            onConfirm?.invoke(true)
        }
        // The observer is tied to the view lifecycle and is removed with the view; a sticker whose
        // id is null is reported as an empty string.
        itemViewModel.itemState.observe(viewLifecycleOwner) { doOnCallBack?.invoke(it.sticker.id.orEmpty()) }
    }

    override fun loadCategories(isRefresh: Boolean) {
        component.launchInComponent {
            val response = categoryRepository.getStickerCategory()
            // Each category becomes a pair of its name and the category entity itself, in response
            // order; an empty response adds no items.
            val items = mutableListOf<KeyValuePair<CharSequence, java.io.Serializable>>().apply {
                for (item in response.data) {
                    add(KeyValuePair(item.name, item))
                }
            }
            pagerAdapter.addItems(items)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        const val defaultIndex = 0
    }
}
