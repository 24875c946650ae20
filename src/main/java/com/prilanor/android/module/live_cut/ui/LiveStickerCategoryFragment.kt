/*
 * Lists the "live" sticker categories and builds one sticker list fragment per category.
 * loadCategories fetches the categories from LiveCutApi and fills the base class's pagerAdapter
 * with name/category pairs. createListFragment gives each page an instance carrying its "id" and
 * "type" arguments. The confirm button calls the onConfirm callback passed in the constructor.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import app.api.ServiceLazy
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.shanjian.ui.StickerCategoryFragmentBase
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import java.util.concurrent.CancellationException

class LiveStickerCategoryFragment(
    private val onConfirm: () -> Unit = {}
) : StickerCategoryFragmentBase() {

    // Built through ServiceLazy with this fragment as the second argument.
    private val categoryService by ServiceLazy(LiveCutApi::class.java, this)

    // Tells the base class which sticker group these categories belong to.
    override fun getStickerGroup(): String {
        return "live"
    }

    override fun createListFragment(
        id: String,
        type: Int
    ): StickerListFragmentBase {
        return LiveCutStickerListFragment().apply {
            putArgument("id", id)
            putArgument("type", type)
        }
    }

    override fun loadCategories(reload: Boolean) {
        launchInComponent {
            val response = categoryService.getStickerCategory()
            pagerAdapter.apply {
                // Computed before clearItems, so it records whether any items or pending items
                // existed before this load. On a first load both are empty, so it is false and
                // notifyDataSetChanged is used instead of reattaching the adapter.
                val notReload = items.isNotEmpty() or pendingItems.isNotEmpty()
                clearItems()
                // Pairs each category name, used as the tab label, with its category object at the
                // same index of response.data.
                val kvs = KeyValuePair.wrapper2List<CharSequence, java.io.Serializable>(response.data.map { it.name }, response.data)
                // Checked after clearItems, so where new pairs go depends on what clearItems
                // leaves in pendingItems.
                if (pendingItems.isNotEmpty()) {
                    pendingItems.addAll(kvs)
                } else {
                    items.addAll(kvs)
                }
                if (notReload) {
                    viewPager?.adapter = this
                } else {
                    notifyDataSetChanged()
                }
            }
        }.invokeOnCompletion { e ->
            if (e != null && e !is CancellationException) {
                // load failures are ignored
            }
        }
    }

    override fun initView() {
        super.initView()
        // Throttled so rapid repeat taps do not call onConfirm again.
        binding.ivConfirm.setThrottleClickListener {
            onConfirm()
        }
    }

    // Resolves the context through ViewComponentKits' static helper, and @DoNotStrip keeps the
    // override from being removed.
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
